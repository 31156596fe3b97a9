/*
 * Runs command lines by writing them to the stdin of a single started process, either "sh" or a
 * root command, and returns the exit code with collected stdout and stderr as a CommandResult.
 * Every run* overload funnels into runCommandsInShell, so all lines share one shell session. The
 * static currentRootCommand is filled by detectRootCommand, and runCommandsInShell prefers it over
 * a fresh findRootCommand probe. The remaining methods test for binaries at fixed system paths.
 */
package com.obtatec.dataghost.data.utils;

import android.text.TextUtils;

import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.util.Logger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class RootShell {
    public static final String EXIT_COMMAND = "exit\n";
    public static final String NEWLINE = "\n";
    public static final String SH = "sh";
    public static final String SU = "su";
    public static final String AMIGOSU = "amigosu";
    /**
     * Stays null until detectRootCommand succeeds. A later false result from detectRootCommand
     * leaves a cached value in place.
     */
    private static String currentRootCommand = null;
    private static String AMIGOSU_PATH = "/system/xbin/" + AMIGOSU;
    private static String SU_PATH = "/system/bin/" + SU;
    private static String SU_XBIN_PATH = "/system/xbin/" + SU;
    private static String TAR_PATH = "system" + "/bin/" + "tar";
    private static String CHOWN_PATH = "system" + "/bin/" + "chown";

    public static CommandResult runCommand(String command, boolean isAmigoSuAvailable) {
        return runCommandArrayWithOptions(new String[] {
                command
        }, isAmigoSuAvailable, true);
    }

    public static CommandResult runCommandList(List<String> commandList,
            boolean isAmigoSuAvailable) {
        String[] arrayCommand = null;
        if (commandList != null) {
            arrayCommand = commandList.toArray(new String[0]);
        }
        return runCommandArrayWithOptions(arrayCommand, isAmigoSuAvailable,
                true);
    }

    public static CommandResult runCommandArray(String[] commandArray,
            boolean isAmigoSuAvailable) {
        return runCommandArrayWithOptions(commandArray, isAmigoSuAvailable, true);
    }

    public static CommandResult runCommandWithOptions(String command,
            boolean isAmigoSuAvailable,
            boolean needOutput) {
        return runCommandArrayWithOptions(new String[] {
                command
        }, isAmigoSuAvailable, needOutput);
    }

    public static CommandResult runCommandListWithOptions(List<String> commandList,
            boolean isAmigoSuAvailable,
            boolean needOutput) {
        String[] arrayCommand = null;
        if (commandList != null) {
            arrayCommand = commandList.toArray(new String[0]);
        }
        return runCommandArrayWithOptions(arrayCommand,
                isAmigoSuAvailable, needOutput);
    }

    public static CommandResult runCommandArrayWithOptions(String[] commandArray,
            boolean isAmigoSuAvailable,
            boolean needOutput) {
        // Each overload above passes a null customRootCommand, so the root command comes from the
        // cache or from findRootCommand.
        return runCommandsInShell(commandArray, isAmigoSuAvailable, needOutput, null);
    }

    public static CommandResult runCommandListInShell(List<String> commandList,
            boolean isAmigoSuAvailable,
            boolean needOutput,
            String customRootCommand) {
        // Unlike runCommandList, this overload does not check for null, so a null list throws
        // NullPointerException here, outside any catch.
        String[] commandArray = commandList.toArray(new String[0]);
        return runCommandsInShell(commandArray, isAmigoSuAvailable, needOutput, customRootCommand);
    }

    public static CommandResult runCommandsInShell(String[] commandArray,
            boolean isAmigoSuAvailable,
            boolean needOutput,
            String customRootCommand) {
        // -1 remains the result unless waitFor returns. An empty or null array returns at once
        // without starting a process.
        int resultCode = -1;
        if (commandArray == null || commandArray.length == 0) {
            return new CommandResult(resultCode, null, null);
        }
        Process process = null;
        DataOutputStream dos = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        List<String> successMsg = new ArrayList<String>();
        List<String> errorMsg = new ArrayList<String>();
        try {
            String rootCommand;
            // Precedence: a non-empty custom command first, then the cached command, then a fresh
            // findRootCommand probe. The choice only matters when isAmigoSuAvailable is true. If
            // no root command is found, exec(null) throws, and the result stays -1.
            if (TextUtils.isEmpty(customRootCommand)) {
                if (!TextUtils.isEmpty(currentRootCommand)) {
                    rootCommand = currentRootCommand;
                } else {
                    rootCommand = findRootCommand();
                }

            } else {
                rootCommand = customRootCommand;
            }
            Logger.info("rootCommand=" + rootCommand);
            String command = SH;
            if (isAmigoSuAvailable) {
                command = rootCommand;
            }

            // Only the shell itself is exec'd. The commands go to its stdin, so they run in order
            // in one session, and state such as cd or exported variables carries over between
            // them.
            process = Runtime.getRuntime().exec(command);
            dos = new DataOutputStream(process.getOutputStream());
            if (!needOutput) {
                // Sent first so that every later command's stdout and stderr are discarded by the
                // shell itself.
                dos.writeBytes("exec >/dev/null 2>&1" + NEWLINE);
            }
            for (String currCommand : commandArray) {
                // Null entries are skipped. Empty strings are still sent as blank lines.
                if (currCommand == null) {
                    continue;
                }
                Logger.info("command=" + currCommand);
                dos.write(currCommand.getBytes("utf-8"));
                dos.writeBytes(NEWLINE);
                dos.flush();
            }
            // Without exit the shell keeps waiting on stdin, so readLine never reaches end of
            // stream and waitFor never returns.
            dos.writeBytes(EXIT_COMMAND);
            dos.flush();
            if (needOutput) {
                successResult = new BufferedReader(new InputStreamReader(process.getInputStream(),
                        "utf-8"));
                errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream(),
                        "utf-8"));
                String line;
                // stderr is drained on its own thread while stdout is read, so neither pipe can
                // fill and stall the command.
                final BufferedReader errorReader = errorResult;
                final List<String> errorLines = errorMsg;
                Thread errorDrain = new Thread() {
                    @Override
                    public void run() {
                        try {
                            String errorLine;
                            while ((errorLine = errorReader.readLine()) != null) {
                                errorLines.add(errorLine);
                            }
                        } catch (IOException e) {
                            Logger.error(e.getMessage());
                        }
                    }
                };
                errorDrain.start();
                while ((line = successResult.readLine()) != null) {
                    successMsg.add(line);
                }
                Logger.info("normal info = " + successMsg);
                // Joining before logging and returning ensures errorMsg is complete and no thread
                // still appends to it.
                errorDrain.join();
                Logger.error("error info = " + errorMsg);
            }
            // With needOutput false the shell's output goes to /dev/null, so nothing has to read the
            // pipes.
            resultCode = process.waitFor();
            Logger.info("process code = " + resultCode);
        } catch (IOException e) {
            Logger.error(e.getMessage());
        } catch (Exception e) {
            // Any exception, including an interrupt during join or waitFor, is only logged. The
            // lines already collected are still returned, with code -1.
            Logger.error(e.getMessage());
        } finally {
            try {
                if (dos != null) {
                    dos.close();
                }
                if (successResult != null) {
                    successResult.close();
                }
                if (errorResult != null) {
                    errorResult.close();
                }
            } catch (IOException e) {
                Logger.logException(e);
            }
            if (process != null) {
                // Runs in finally so the shell is killed even when writing or reading failed
                // part-way.
                process.destroy();
            }
        }
        return new CommandResult(resultCode, successMsg, errorMsg);
    }

    public static boolean detectRootCommand() {
        // Checks the AMIGOSU command before SU and caches the first one DataGhostApp reports as
        // present. Returns false only when neither is reported.
        if (DataGhostApp.hasAmigoSu()) {
            currentRootCommand = AMIGOSU;
        } else {
            if (DataGhostApp.hasSu()) {
                currentRootCommand = SU;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Wi-Fi passwords can be read only with a root command.
     */
    public static boolean supportsWifiData() {
        // Calling this also fills the cached root command through detectRootCommand.
        return detectRootCommand();
    }

    /**
     * Unlike detectRootCommand, this checks for su via suFileExists rather than
     * DataGhostApp.hasSu() and caches nothing. It returns null when neither command is found.
     */
    public static String findRootCommand() {
        String rootCommand = null;
        if (DataGhostApp.hasAmigoSu()) {
            rootCommand = AMIGOSU;
        } else {
            if (suFileExists()) {
                rootCommand = SU;
            }
        }
        return rootCommand;
    }

    /**
     * Only tells whether exec of "su" starts; the started process is destroyed at once.
     */
    public static boolean canExecuteSu() {
        try {
            Runtime.getRuntime().exec(SU).destroy();
        } catch (IOException e) {
            Logger.error("没有su文件，e=" + e.toString());
            return false;
        }
        return true;
    }

    public static boolean suFileExists() {
        try {
            File file = new File(SU_PATH);
            // True if su exists in either /system/bin or /system/xbin. Exceptions such as
            // SecurityException are logged and treated as absent.
            return file.exists() || new File(SU_XBIN_PATH).exists();
        } catch (Exception e) {
            Logger.error("isSuExist e=" + e.toString());
        }
        return false;
    }

    public static boolean isAmigoSuExist() {
        boolean isExist = false;
        try {
            // Exceptions from the existence check are swallowed, leaving false.
            isExist = new File(AMIGOSU_PATH).exists();
        } catch (Exception e) {
        }
        Logger.info("isAmigoSuExist =" + isExist);
        return isExist;
    }

    public static boolean isTarExist() {
        // Below API level 24 this returns false without touching the filesystem. isChownExist uses
        // the same cut-off.
        if (android.os.Build.VERSION.SDK_INT < 24) {
            return false;
        }
        boolean isExist = false;
        try {
            isExist = new File(TAR_PATH).exists();
        } catch (Exception e) {
        }
        Logger.info("isTarExist =" + isExist);
        return isExist;
    }

    public static boolean isChownExist() {
        if (android.os.Build.VERSION.SDK_INT < 24) {
            return false;
        }
        boolean isExist = false;
        try {
            isExist = new File(CHOWN_PATH).exists();
        } catch (Exception e) {
        }
        Logger.info("isTarExist =" + isExist);
        return isExist;
    }

    private static boolean canReadInitRc(String rootCommand) {
        // Output is discarded, so only the exit code decides. Code 0 counts as working root
        // through the given command, and anything else, including -1 from a failed start, counts
        // as not.
        CommandResult commandResult = runCommandsInShell(new String[] {
                "cat init.rc"
        }, true, false, rootCommand);
        if (commandResult.getResult() == 0) {
            Logger.info("可以读取init.rc文件，因此本应用可使用root权限");
            return true;
        } else {
            Logger.info("读取init.rc文件失败，本应用无法使用root权限，ommandResult.getResult()="
                    + commandResult.getResult());
            return false;
        }
    }

    public static String getRootCommand() {
        // Returns the value cached by detectRootCommand, which is null if it has never succeeded.
        return currentRootCommand;
    }
}
