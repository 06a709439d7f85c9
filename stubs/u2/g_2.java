package u2;

import java.io.File;
import java.io.FilenameFilter;

/** Stand-in for the Crashlytics report-file filter (not served): it matches no file. */
public class g_2 implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return false;
    }
}
