/*
 * Holds resource ids as compile-time constants, each named after the string resource it refers to.
 */
package unnamed;

/** 
 * String resource id constants.
 */
public final class StringIds {

	/**
	 * Each value must equal the id the resource build assigns to the string of the same name, and
	 * ids can shift when resources are added or removed. Because static final int constants are
	 * copied into the code that uses them, any change means updating these values and recompiling
	 * every caller, or lookups get the wrong string or fail.
	 */
	public final static int add             = 2131165227;
	public final static int app_name        = 2131165228;
	public final static int blog_setup			= 2131165234;
	public final static int blog_setup_msg		= 2131165235;
	public final static int cancel          = 2131165236;
	public final static int close						= 2131165247;
	public final static int confirm_delete_msg	= 2131165251;
	public final static int default_choice_dialog_keep = 2131165256;
	public final static int delete          = 2131165257;
	public final static int delete_selected	= 2131165258;
	public final static int deselect_all		= 2131165259;
	public final static int down            = 2131165260;
	public final static int error_occured	= 2131165272;
	public final static int files_deleted   = 2131165280;
	public final static int missing_internet	= 2131165289;
	public final static int no    = 2131165296;
	public final static int no_file_deleted = 2131165298;
	public final static int ok    = 2131165300;
	public final static int other_app_setup = 2131165301;
	public final static int other_app_setup_msg = 2131165302;
	public final static int play            = 2131165305;
	public final static int processing      = 2131165308;
	public final static int sd_error        = 2131165320;
	public final static int sd_not_enough_error = 2131165321;
	public final static int select_all          = 2131165324;
	public final static int setup               = 2131165325;
	public final static int share               = 2131165326;
	public final static int title        = 2131165333;
	public final static int unknown_error  = 2131165341;
	public final static int up             = 2131165342;
	public final static int yes     = 2131165357;
}
