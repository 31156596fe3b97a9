/*
 * Reads the user_experience value by reflection from a vendor settings class's
 * getInt(ContentResolver, String, int), using -1 as the default.
 */
package com.zaltavia.statistics.core;

import android.content.ContentResolver;
import android.content.Context;

import com.zaltavia.statistics.util.LogUtils;

import java.lang.reflect.Method;

public class SettingImprovementChecker extends BaseImprovementChecker {
	private static final String tag = SettingImprovementChecker.class
			.getSimpleName();

	public SettingImprovementChecker(Context context) {
		super(context);
	}

	/**
	 * @return 系统设置中 user_experience 的开关状态
	 */
	@Override
	protected boolean queryImprovementState() {
		try {
			Class<?> clazz = Class.forName("amigo.provider.AmigoSettings");
			Method getStringMethod = clazz.getMethod("getInt",
					new Class[] { ContentResolver.class, String.class,
							int.class });
			Object improvementStatus = getStringMethod.invoke(clazz,
					context.getContentResolver(), "user_experience", -1);
			// 如果为0,表示关闭; 如果为1,表示打开; 其他值无法判断
			Integer status = (Integer) improvementStatus;
			int user_improvement = status.intValue();
			// Only 0 and 1 are answers. Any other value, including the -1 default, and any
			// reflection failure end at the RuntimeException below, which
			// getImprovementStateSafely turns into false.
			if (user_improvement == 0) {
				return false;
			} else if (user_improvement == 1) {
				return true;
			}
		} catch (Exception e) {
			LogUtils.debug(tag,"getImprovementStateFromSetting() " + e.toString());
		}
		throw new RuntimeException("can not get state from setting");
	}
	
	/**
	 * Reports whether the setting can be read at all, not its value, so a stored 0 still returns
	 * true.
	 */
	public boolean checkSafely(){
		try {
			queryImprovementState();
		} catch (Exception e) {
			return false;
		}
		return true;
	}
}
