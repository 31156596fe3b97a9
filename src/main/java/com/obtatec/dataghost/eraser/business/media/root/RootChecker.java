package com.obtatec.dataghost.eraser.business.media.root;

import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.util.Logger;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * root命令工具
 */
public class RootChecker {
    public static final String SH_BINARY = "sh";
    public static final String SU_BINARY = "su";
    public static final String AMIGOSU_BINARY = "amigosu";
    public static final String NEWLINE = "\n";
    public static final String EXIT_COMMAND = "exit\n";

    /**
     * 是否使用amigosu代替su执行root命令
     *
     * @return true or false
     */
    public static boolean isAmigosuEnabled() {
        // amigosu is used instead of su only when amigosu is present.
        return DataGhostApp.isAmigoSuPresent();
    }

    /**
     * Whether amigosu or su can be started on this device.
     */
    public static boolean isRoot() {
        return AppPreferences.isRootAvailable();
    }

    public static boolean isRooted() {
        return isRoot();
    }

    /**
     * 在root下执行命令获取执行后的返回码
     *
     * @param commands 命令数组
     * @return 执行命令后所获得的返回码，执行出错时为null
     */
    public static Integer execCommandsForExitCode(String... commands) {
        // Runs the commands in one root shell and returns its exit code. Because exit is sent
        // without an argument, that is the status of the last command. Returns null on any
        // exception, including failure to start the binary. Command output is never read, so
        // stderr is discarded.
        DataOutputStream os = null;
        try {
            Process process;
            String suBinary;
            if (isAmigosuEnabled()) {
                suBinary = RootChecker.AMIGOSU_BINARY;
            } else {
                suBinary = RootChecker.SU_BINARY;
            }
            process = Runtime.getRuntime().exec(suBinary);
            os = new DataOutputStream(process.getOutputStream());
            os.writeBytes("exec 2>/dev/null" + RootChecker.NEWLINE);
            for (String command : commands) {
                os.writeBytes(command + RootChecker.NEWLINE);
                os.flush();
            }
            os.writeBytes(RootChecker.EXIT_COMMAND);
            os.flush();
            process.waitFor();
            return process.exitValue();
        } catch (final Exception e) {
            Logger.e(e);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    Logger.e(e);
                }
            }
        }
        return null;
    }

}
