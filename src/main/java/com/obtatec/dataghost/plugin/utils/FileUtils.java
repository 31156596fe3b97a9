/*
 * Copies a file using root by running a single cp command through CommandOperations with an
 * explicit root command. It returns true only when a root command was found and the shell exited
 * with code 0.
 */
package com.obtatec.dataghost.plugin.utils;

import android.util.Log;

public class FileUtils
{
    public static boolean cpSystemFile(String srcPath,
            String desPath)
    {
        boolean success = false;
        String rootCommand = CommandOperations.getRootCommand();
        if(rootCommand != null)
        {
            String command = " cp " + shellQuote(srcPath) + " " + shellQuote(desPath);
            String[] commands = new String[1];
            commands[0] = command;
            CommandOperations.CommandResult commandResult = CommandOperations
                    .execCommand(commands, true, true, rootCommand);
            // execCommand reports -1 when the process cannot be started or the input is empty, so
            // those cases also return false.
            if (commandResult.getResult() == 0)
            {
                success = true;
            } 
        }
        else
        {
            Log.w("plugin", "没有root权限");
        }
        
        return success;
    }

    // 用单引号包裹路径，避免路径中的特殊字符被shell解释
    private static String shellQuote(String path)
    {
        // Example: a'b becomes 'a'\''b', which closes the quote, adds an escaped quote and reopens
        // it. A null path becomes 'null'.
        return "'" + String.valueOf(path).replace("'", "'\\''") + "'";
    }
}
