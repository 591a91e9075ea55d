package com.blogspot.renrelio.imtodayword;

/**
 * The constants are lowercase, so name() returns them exactly as written.
 */
enum IMMain$Tags {
	translate,
	refresh,
	settings
}
