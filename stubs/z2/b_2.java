package z2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stand-in for the Crashlytics file store (not served): its folders hold no reports. */
public class b_2 {
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f_3;

    public static List k(File[] files) {
        return files == null ? new ArrayList() : Arrays.asList(files);
    }
}
