package z2;

import java.io.File;
import java.util.List;

/** Stand-in for the Crashlytics report store (not served). */
public class a_2 {
    public b_2 b = new b_2();

    public static void a(List<File> files) {
        for (File file : files) {
            file.delete();
        }
    }
}
