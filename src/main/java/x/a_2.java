package x;

import j.g_2;

import l.F_2;

/**
 * Turns an input F_2 into a result F_2, given g_2 params.
 */
public interface a_2 {
    F_2 u(F_2 input, g_2 params);
}
