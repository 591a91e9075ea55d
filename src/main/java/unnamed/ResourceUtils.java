package unnamed;

import com.blogspot.renrelio.imtodayword.IMApp;

/**
 * Finds a resource id by its name at run time.
 */
public class ResourceUtils {

	/**
	 * The type is a folder name such as "layout" or "styles"; a theme is a "style" resource.
	 */
	public static int getResourceId(String packageName, String type, String name) {
		String resType = "styles".equals(type) ? "style" : type;
		return IMApp.appContext.getResources().getIdentifier(name, resType, packageName);
	}
}
