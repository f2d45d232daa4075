package app.report;

import android.os.Build;

import java.io.File;

public class AppUtils {

    // the emulator's qemu pipes, or its virtual hardware boards
    public static boolean hasEmulatorInterface() {
        return new File("/dev/socket/qemud").exists() || new File("/dev/qemu_pipe").exists()
                || "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE);
    }
}
