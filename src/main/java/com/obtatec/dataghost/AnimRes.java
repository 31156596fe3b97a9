/*
 * Holds 29 named int constants and no behaviour, with values running without gaps from 2131361792
 * to 2131361820, each one above the field declared before it. Each field is a static final int set
 * from a literal, so javac copies the number into every class that reads it, and a changed value
 * reaches those callers only after they are recompiled.
 */
package com.obtatec.dataghost;

public final class AnimRes {
	public static final int amigo_searchview_text = 2131361792;
	public static final int amigo_searchview_zoom = 2131361793;
	public static final int amigo_decelerate_interpolator = 2131361794;
	public static final int amigo_activity_close_enter = 2131361795;
	public static final int amigo_activity_close_exit = 2131361796;
	public static final int amigo_activity_open_enter = 2131361797;
	public static final int amigo_activity_open_exit = 2131361798;
	public static final int amigo_dialog_enter = 2131361799;
	public static final int amigo_dialog_exit = 2131361800;
	/**
	 * Constants with a generic anim_ name sit among the named ones, e.g. anim_7f0a0009 at
	 * 2131361801 between amigo_dialog_exit and amigo_overshoot_interpolator.
	 */
	public static final int anim_7f0a0009 = 2131361801;
	public static final int amigo_overshoot_interpolator = 2131361802;
	public static final int amigo_task_close_enter = 2131361803;
	public static final int amigo_task_close_exit = 2131361804;
	public static final int amigo_task_open_enter = 2131361805;
	public static final int amigo_task_open_exit = 2131361806;
	public static final int amigo_wallpaper_close_enter = 2131361807;
	public static final int amigo_wallpaper_close_exit = 2131361808;
	public static final int amigo_wallpaper_open_enter = 2131361809;
	public static final int amigo_wallpaper_open_exit = 2131361810;
	public static final int anim_7f0a0013 = 2131361811;
	public static final int anim_7f0a0014 = 2131361812;
	public static final int anim_7f0a0015 = 2131361813;
	public static final int anim_7f0a0016 = 2131361814;
	public static final int anim_7f0a0017 = 2131361815;
	public static final int anim_7f0a0018 = 2131361816;
	public static final int anim_7f0a0019 = 2131361817;
	public static final int anim_7f0a001a = 2131361818;
	public static final int anim_7f0a001b = 2131361819;
	/**
	 * 2131361820 is the last and largest value, so the first integer above the run is 2131361821.
	 */
	public static final int anim_7f0a001c = 2131361820;
}
