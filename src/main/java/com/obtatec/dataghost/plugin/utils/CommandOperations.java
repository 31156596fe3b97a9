package com.obtatec.dataghost.plugin.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CommandOperations
{
	private static String SU_PATH1 = "/system/bin/su";
	private static String SU_PATH2 = "/system/xbin/su";
	
	public static final String COMMAND_LINE_END = "\n";
	public static final String COMMAND_SU = "su";
	public static final String COMMAND_SH = "sh";
	public static final String COMMAND_AMIGO_SU = "amigosu";
	public static final String COMMAND_EXIT = "exit\n";
	private static String CURRENT_ROOT_COMMAND = null;
	
    /**
     * Check whether a root command is usable: amigosu if it can read the init.rc file, otherwise su if it can be run.
     * The usable command is remembered as the current root command.
     * @return true if a root command is usable; else, return false.
     */
    public static boolean hasRootPermission()
    {
    	boolean canRead = false;
    	// amigosu is preferred over su. Only this method stores the chosen command in
    	// CURRENT_ROOT_COMMAND; getRootCommand does not.
    	if(hasAmigoSu())
    	{
    		CURRENT_ROOT_COMMAND = COMMAND_AMIGO_SU;
    		canRead = true;
    	}
    	else
    	{
    		if(hasSu())
    		{
    			CURRENT_ROOT_COMMAND = COMMAND_SU;
    			canRead = true;
    		}
    	}
    	return canRead;
    }
    
    public static String getRootCommand()
    {
    	String command = null;
    	if(hasAmigoSu())
    	{
    		command = COMMAND_AMIGO_SU;
    	}
    	else
    	{
    		// Unlike hasRootPermission, this falls back to su by file presence in the two fixed
    		// paths, not by running it.
    		if(isSuExist())
    		{
    			command = COMMAND_SU;
    		}
    	}
    	return command;
    }
    
    public static boolean hasSu()
    {
    	// Only checks that su can be started. The process is destroyed at once, so a prompt or a
    	// refusal is not seen here.
    	boolean exist = true;
    	try
    	{
    		Runtime.getRuntime().exec("su").destroy();
    	}
    	catch(IOException e)
    	{
    		exist = false;
    		Log.e("plugin", "没有su文件，e=" + e.toString());
    	}
    	return exist;
    }
    
    public   static   boolean isSuExist()   
	{   
    	boolean suExist = false;
    	try
    	{
	    	File su_file_1 = new File(SU_PATH1);   
		    if(su_file_1.exists())
		    {   
		    	suExist = true;   
		    }   
		    else  
		    {
		    	File su_file_2 = new File(SU_PATH2);
		    	if(su_file_2.exists())
		    	{
		    		suExist = true;
		    	}
		    }  
    	}
    	catch(Exception e)
    	{
    		Log.e("plugin", "isSuExist e=" + e.toString());
    	}
    	return   suExist;   
	}  
    
    public   static   boolean hasAmigoSu()
	{   
	    boolean suExist = false;
	    try
	    {
	    	// exec throws IOException when amigosu cannot be started. The read test then confirms
	    	// it actually has root.
	    	Runtime.getRuntime().exec("amigosu").destroy();
	    	if(canReadInitFile(COMMAND_AMIGO_SU))
    		{
	    		suExist = true;
    		}
	    }
	    catch(IOException e)
	    {
	    	Log.e("plugin", "没有amigosu文件，e=" + e.toString());
	    }
	    return   suExist;   
	} 
    
    private static boolean canReadInitFile(String command)
    {
    	boolean canRead = false;
    	String[] commands = new String[1];
    	commands [0] = "cat init.rc";
    	
    	// Runs cat on a relative init.rc path through the given root command, without collecting
    	// output. Only an exit code of 0 counts as success.
    	CommandResult commandResult = execCommand(commands, true, false, command);

    	if(commandResult.getResult() == 0)
    	{
			//如果可以读init.rc文件，那么本应用程序可以使用root权限
    		Log.d("plugin", "可以读取init.rc文件，因此本应用可使用root权限");
    		canRead =  true;
    		
		}
		else
		{
			//如果不可以读取init.rc文件，那么本应用程序不能使用root权限
			Log.d("plugin", "读取init.rc文件失败，本应用无法使用root权限，commandResult.getResult()=" + commandResult.getResult());
			canRead = false;
		}
    	return canRead;
    }
	
	/**
	 * Result of command execution
	 */
	public static class CommandResult
	{
		private int result;
		private List<String> successMsg;
		private List<String> errorMsg;
		
		public CommandResult(int result)
		{
			this.result = result;
		}
		
		public CommandResult(int result, List<String> successMsg, List<String> errorMsg)
		{
			this.result = result;
			this.successMsg = successMsg;
			this.errorMsg = errorMsg;
		}
		
		public int getResult() {
			return result;
		}
		public void setResult(int result) {
			this.result = result;
		}
		public List<String> getSuccessMsg() {
			return successMsg;
		}
		public void setSuccessMsg(List<String> successMsg) {
			this.successMsg = successMsg;
		}
		public List<String> getErrorMsg() {
			return errorMsg;
		}
		public void setErrorMsg(List<String> errorMsg) {
			this.errorMsg = errorMsg;
		}
	}
	
	/**
	 * Execute the command
	 * @param command command to execute
	 * @param isRoot whether in root mode
	 * @return the result of the command
	 */
	public static CommandResult execCommand(String command, boolean isRoot) 
	{
		return execCommand(new String[] {command}, isRoot, true);
	}

	/**
	 * Execute the command
	 * @param commands command list to execute
	 * @param isRoot whether in root mode
	 * @return the result of the command
	 */
	public static CommandResult execCommand(List<String> commands, boolean isRoot)
	{
		// A null list becomes a null array, which gives a result of -1.
		return execCommand(commands == null ? null : commands.toArray(new String[] {}), isRoot, true);
	}

	/**
	 * Execute the command
	 * @param commands command array to execute
	 * @param isRoot whether in root mode
	 * @return the result of the command
	 */
	public static CommandResult execCommand(String[] commands, boolean isRoot)
	{
		return execCommand(commands, isRoot, true);
	}

	/**
	 * Execute the command
	 * @param command command to execute
	 * @param isRoot whether in root mode
	 * @param isNeedResultMsg whether need to return the result information
	 * @return the result of the command
	 */
	public static CommandResult execCommand(String command, boolean isRoot, boolean isNeedResultMsg)
	{
		return execCommand(new String[] {command}, isRoot, isNeedResultMsg);
	}

	/**
	 * Execute the command
	 * @param commands command list to execute
	 * @param isRoot whether in root mode
	 * @param isNeedResultMsg whether need to return the result information
	 * @return the result of the command
	 */
	public static CommandResult execCommand(List<String> commands, boolean isRoot, boolean isNeedResultMsg) {
		return execCommand(commands == null ? null : commands.toArray(new String[] {}), isRoot, isNeedResultMsg);
	}

	/**
	 * Execute the command
	 * @param commands command array to execute
	 * @param isRoot whether in root mode
	 * @param isNeedResultMsg whether need to return the result information
	 * @return the result of the command
	 */
	public static CommandResult execCommand(String[] commands, boolean isRoot, boolean isNeedResultMsg)
	{
		return execCommand(commands, isRoot, isNeedResultMsg, null);
	}
	
	
	/**
	 * Execute the command
	 * @param commands command list to execute
	 * @param isRoot whether in root mode
	 * @param isNeedResultMsg whether need to return the result information
	 * @return the result of the command
	 */
	public static CommandResult execCommand(List<String> commands, boolean isRoot, boolean isNeedResultMsg, String rootCommand) {
		return execCommand(commands.toArray(new String[] {}), isRoot, isNeedResultMsg, rootCommand);
	}
	/**
	 * Execute the command
	 * @param commands command array to execute
	 * @param isRoot whether in root mode
	 * @param isNeedResultMsg whether need to return the result information
	 * @param rootCommand root command, it can be "su" or "amigosu".
	 * @return the result of the command
	 */
	public static CommandResult execCommand(String[] commands, boolean isRoot, boolean isNeedResultMsg, String rootCommand)
	{
		// Stays -1 when commands are null or empty, or when an exception occurs before waitFor
		// returns.
		int result = -1;
		if (commands == null || commands.length == 0) 
		{
			return new CommandResult(result, null, null);
		}
		
		Process process = null;
		BufferedReader successResult = null;
		BufferedReader errorResult = null;
		
		DataOutputStream os = null;
		
		List<String> successMsg = null;
		List<String> errorMsg = null;
		
		successMsg = new ArrayList<String>();
		errorMsg = new ArrayList<String>();
		
		try
		{
			// The root command comes from the argument, then the stored command, then a fresh
			// lookup. It is used only when isRoot is true; otherwise a plain sh is started.
			if (TextUtils.isEmpty(rootCommand))
			{
				if(!TextUtils.isEmpty(CURRENT_ROOT_COMMAND))
				{
					rootCommand = CURRENT_ROOT_COMMAND;
				}
				else
				{
					rootCommand = getRootCommand();
				}
			}
			
			Log.d("plugin", "rootCommand=" + rootCommand);
			process = Runtime.getRuntime().exec(isRoot ? rootCommand : COMMAND_SH);
			os = new DataOutputStream(process.getOutputStream());
			for (String command : commands) 
			{
				// Null entries are skipped. Each command is written as UTF-8 and ended with a
				// newline.
				if (command == null) 
				{
					continue;
				}
				Log.d("plugin", "command=" + command);
				os.write(command.getBytes("utf-8"));
				os.writeBytes(COMMAND_LINE_END);
				os.flush();
			}
			// The trailing exit ends the shell so waitFor can return.
			os.writeBytes(COMMAND_EXIT);
			os.flush();
			
			if(isNeedResultMsg)
			{
				successResult = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"));
				errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream(), "utf-8"));
				
				String s;
				// Standard output is read to the end before the error stream is read.
				while ((s = successResult.readLine()) != null)
				{
					successMsg.add(s);
		        }
				
				Log.d("plugin", "normal info = " + successMsg);
				
				while ((s = errorResult.readLine()) != null) 
				{
					errorMsg.add(s);
				}
				Log.d("plugin", "error info = " + errorMsg);
			}
			
			result = process.waitFor();
			Log.d("plugin", "process code = " + result);
		} catch (IOException e) {
			Log.d("plugin", e.getMessage());
		} catch (Exception e) {
			Log.d("plugin", e.getMessage());
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				if (successResult != null) {
					successResult.close();
				}
				if (errorResult != null) {
					errorResult.close();
				}
			} catch (IOException e) {
				Log.e("plugin", e.toString());
			}
			// The process is destroyed even after a normal exit.
			if (process != null) {
				process.destroy();
			}
		}
		
		return new CommandResult(result, successMsg, errorMsg);
	}
	
	public static String getCurrentRootCommand()
	{
		return CURRENT_ROOT_COMMAND;
	}
}
