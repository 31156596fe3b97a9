package com.obtatec.dataghost.sdk.env;

import android.content.Context;

/**
 * Process-wide static settings with no synchronization; session is compared by the Wi-Fi restore
 * code to drop stale work.
 */
public class AmiEnv {
	
	public static enum AmiRole {
        Host, Client
    }
	
	public static enum DataGhostRole {
		Ami, Ios
	}
	
	/**
	 * Stays null until setContext, and the roles stay null until set, so callers must handle null.
	 */
	private static Context context = null;
	
	private static AmiRole amiRole = null;
	
	/**
	 * Starts at 0; callers change it to tell one exchange from the next.
	 */
	private static int session = 0;
	
    /**
     * Defaults to the Ami prefix and can be swapped at run time.
     */
    private static String namePrefix = AmiConstants.AMI_NAME_PREFIX;
    
    private static DataGhostRole dataGhostRole = null;

    /**
     * @return the context
     */
    public static Context getContext() {
        return context;
    }

	/**
	 * @param context the context to set
	 */
	public static void setContext(Context context) {
		AmiEnv.context = context;
	}
	
	/**
	 * @return the role
	 */
	public static AmiRole getAmiRole() {
		return amiRole;
	}
	
	/**
	 * @param role the role to set
	 */
	public static void setAmiRole(AmiRole role) {
		AmiEnv.amiRole = role;
	}

	/**
	 * @return the dataGhostRole
	 */
	public static DataGhostRole getDataGhostRole() {
		return dataGhostRole;
	}

	/**
	 * @param dataGhostRole the dataGhostRole to set
	 */
	public static void setDataGhostRole(DataGhostRole dataGhostRole) {
		AmiEnv.dataGhostRole = dataGhostRole;
	}
	
	/**
	 * Returns false while the role is unset.
	 */
	public static boolean isIosDevice(){
		return dataGhostRole == DataGhostRole.Ios;
	}

	/**
	 * @return the session
	 */
	public static int getSession() {
		return session;
	}

	/**
	 * @param session the session to set
	 */
	public static void setSession(int session) {
		AmiEnv.session = session;
	}

    /**
     * @return the namePrefix
     */
    public static String getNamePrefix() {
        return namePrefix;
    }

    /**
     * @param namePrefix the namePrefix to set
     */
    public static void setNamePrefix(String namePrefix) {
        AmiEnv.namePrefix = namePrefix;
    }
	
}
