/*
 * Its constructor registers the platform name, a table of image path mappings and a menu property
 * with the shared AppManager, so these settings exist once an instance is built. Each mapping
 * pairs a path as written in the app's pages with a flat file name that has no directories. Where
 * several paths end in the same base name, a number is appended to the base name for all but one
 * of them. The class also fills a small table of its own in the same constructor.
 */
package unnamed;

import java.util.Hashtable;

public final class ResourceTable
{
	/**
	 * Holds one entry, added at the end of the constructor.
	 */
	private Hashtable imagePaths = new Hashtable();

    public ResourceTable()
    {
		//Add to resource table
		AppManager manager = AppManager.getInstance();
		// Set before any mapping. ScriptBridge.readDeviceId chooses its IMEI property key by
		// platform prefix, so if getPlatform reports this name, the "nokia" prefix selects
		// com.nokia.mid.imei.
		manager.setPlatform("nokias60v5");
		// Paths ending in 0.png share one base name: one keeps "0.png" and the rest become
		// "01.png" up to "046.png".
		manager.setUrlMapping("img/pages/Graphs/0/0/0.png", "0.png");
		manager.setUrlMapping("img/pages/Graphs/1/0.png", "01.png");
		// Paths ending in 1.png follow the same rule: this one keeps "1.png", and the others
		// become "11.png" through "19.png" and "110.png".
		manager.setUrlMapping("img/careers/3/1.png", "1.png");
		manager.setUrlMapping("img/pages/Geometry/0/0/0.png", "02.png");
		manager.setUrlMapping("img/Android/img/uni.png", "uni.png");
		manager.setUrlMapping("img/careers/3/0.png", "03.png");
		manager.setUrlMapping("img/careers/5/0.png", "04.png");
		// The three home.png paths become "home.png", "home1.png" and "home2.png". The index.png
		// and uni.png pairs likewise gain a "1" on their second name.
		manager.setUrlMapping("img/Android/home.png", "home.png");
		manager.setUrlMapping("img/lists/1sub.png", "1sub.png");
		manager.setUrlMapping("img/careers/6/1.png", "11.png");
		manager.setUrlMapping("img/lists/3-newcircle.png", "3-newcircle.png");
		manager.setUrlMapping("img/aboutApp/0.png", "05.png");
		manager.setUrlMapping("img/lists/5-square.png", "5-square.png");
		manager.setUrlMapping("img/lists/6-newcircle.png", "6-newcircle.png");
		manager.setUrlMapping("img/pages/Geometry/4/0/0.png", "06.png");
		manager.setUrlMapping("img/lists/6-square.png", "6-square.png");
		manager.setUrlMapping("img/lists/6-newsquare.png", "6-newsquare.png");
		manager.setUrlMapping("img/pages/Vectors/1/0.png", "07.png");
		manager.setUrlMapping("img/lists/4-square.png", "4-square.png");
		manager.setUrlMapping("img/pages/Time/1/0.png", "08.png");
		manager.setUrlMapping("img/lists/4sub.png", "4sub.png");
		manager.setUrlMapping("img/pages/Statistics/5/0.png", "09.png");
		manager.setUrlMapping("img/lists/1-newsquare.png", "1-newsquare.png");
		manager.setUrlMapping("img/lists/sub.png", "sub.png");
		manager.setUrlMapping("img/careers/1/0.png", "010.png");
		manager.setUrlMapping("img/careers/0/0.png", "011.png");
		manager.setUrlMapping("img/lists/3sub.png", "3sub.png");
		manager.setUrlMapping("img/tab.png", "tab.png");
		manager.setUrlMapping("img/lists/5-newcircle.png", "5-newcircle.png");
		manager.setUrlMapping("img/int/icon.png", "icon.png");
		manager.setUrlMapping("img/pages/Geometry/3/0.png", "012.png");
		manager.setUrlMapping("img/pages/Statistics/3/0.png", "013.png");
		manager.setUrlMapping("img/careers/4/1.png", "12.png");
		manager.setUrlMapping("img/headers/home.png", "home1.png");
		manager.setUrlMapping("img/pages/Algebra/1/0.png", "014.png");
		manager.setUrlMapping("img/pages/Number/3/1/0.png", "015.png");
		manager.setUrlMapping("img/aboutApp/1.png", "13.png");
		manager.setUrlMapping("img/lists/0-newcircle.png", "0-newcircle.png");
		manager.setUrlMapping("img/pages/Time/0/0.png", "016.png");
		manager.setUrlMapping("img/lists/3-square.png", "3-square.png");
		manager.setUrlMapping("img/careers/4/0.png", "017.png");
		manager.setUrlMapping("img/competition/compj.png", "compj.png");
		manager.setUrlMapping("img/careers/1/1.png", "14.png");
		manager.setUrlMapping("img/pages/Graphs/0/0.png", "018.png");
		manager.setUrlMapping("img/careers/5/1.png", "15.png");
		manager.setUrlMapping("img/careers/2/1.png", "16.png");
		manager.setUrlMapping("img/lists/2sub.png", "2sub.png");
		manager.setUrlMapping("img/competition/comps.png", "comps.png");
		manager.setUrlMapping("img/lists/4-newsquare.png", "4-newsquare.png");
		manager.setUrlMapping("img/pages/Algebra/0/0.png", "019.png");
		manager.setUrlMapping("img/pages/Number/0/0.png", "020.png");
		manager.setUrlMapping("img/pages/Number/1/0.png", "021.png");
		manager.setUrlMapping("img/lists/2-newsquare.png", "2-newsquare.png");
		manager.setUrlMapping("img/Android/img/insight.png", "insight.png");
		manager.setUrlMapping("img/pages/Geometry/2/0.png", "022.png");
		manager.setUrlMapping("img/lists/4-newcircle.png", "4-newcircle.png");
		manager.setUrlMapping("img/pages/Algebra/3/0.png", "023.png");
		manager.setUrlMapping("img/pages/Statistics/4/0.png", "024.png");
		manager.setUrlMapping("img/pages/Algebra/2/1.png", "17.png");
		manager.setUrlMapping("img/Android/img/AboutApp.png", "AboutApp.png");
		manager.setUrlMapping("img/Android/img/home.png", "home2.png");
		manager.setUrlMapping("img/lists/1-newcircle.png", "1-newcircle.png");
		manager.setUrlMapping("img/pages/Statistics/6/0/0.png", "025.png");
		manager.setUrlMapping("img/Android/index.png", "index.png");
		manager.setUrlMapping("img/Android/uni.png", "uni1.png");
		manager.setUrlMapping("img/pages/Statistics/1/0.png", "026.png");
		manager.setUrlMapping("img/careers/7/0.png", "027.png");
		manager.setUrlMapping("img/aboutUni/0.png", "028.png");
		manager.setUrlMapping("img/pages/Algebra/2/0.png", "029.png");
		manager.setUrlMapping("img/careers/0/1.png", "18.png");
		manager.setUrlMapping("img/lists/0-square.png", "0-square.png");
		manager.setUrlMapping("img/lists/1-square.png", "1-square.png");
		manager.setUrlMapping("img/Android/app.png", "app.png");
		manager.setUrlMapping("img/pages/Vectors/0/0.png", "030.png");
		// A bare name at the root is mapped like the others. Its name clashes with the flat
		// "icon.png" already given to img/int/icon.png, so it becomes "icon1.png".
		manager.setUrlMapping("icon.png", "icon1.png");
		manager.setUrlMapping("img/pages/Number/3/0/0.png", "031.png");
		manager.setUrlMapping("img/int/splash.png", "splash1.png");
		manager.setUrlMapping("img/lists/0sub.png", "0sub.png");
		// The space in the source name is carried over unchanged into the flat name.
		manager.setUrlMapping("img/lists/6sub copy.png", "6sub copy.png");
		manager.setUrlMapping("img/pages/Number/3/0.png", "032.png");
		manager.setUrlMapping("img/pages/Graphs/0/1/0.png", "033.png");
		manager.setUrlMapping("img/lists/0-newsquare.png", "0-newsquare.png");
		manager.setUrlMapping("img/lists/3-newsquare.png", "3-newsquare.png");
		// The only path ending in 2.png, so its flat name needs no added number.
		manager.setUrlMapping("img/pages/Algebra/2/2.png", "2.png");
		// Here the source is itself a bare name that equals the flat name given to
		// img/int/splash.png, and it gets a further "1". The bare "icon1.png" below is handled the
		// same way.
		manager.setUrlMapping("splash1.png", "splash11.png");
		manager.setUrlMapping("img/pages/Geometry/1/0.png", "034.png");
		manager.setUrlMapping("img/lists/5-newsquare.png", "5-newsquare.png");
		manager.setUrlMapping("img/pages/Statistics/2/0.png", "035.png");
		manager.setUrlMapping("img/careers/6/0.png", "036.png");
		manager.setUrlMapping("img/backLogo1.png", "backLogo1.png");
		manager.setUrlMapping("img/pages/Graphs/0/3/0.png", "037.png");
		manager.setUrlMapping("img/backLogo.png", "backLogo.png");
		manager.setUrlMapping("img/pages/Graphs/0/2/0.png", "038.png");
		manager.setUrlMapping("img/Android/img/index.png", "index1.png");
		manager.setUrlMapping("img/pages/Geometry/5/0.png", "039.png");
		manager.setUrlMapping("img/pages/Statistics/0/0.png", "040.png");
		manager.setUrlMapping("img/lists/5sub.png", "5sub.png");
		manager.setUrlMapping("img/Android/careers.png", "careers.png");
		manager.setUrlMapping("img/pages/Geometry/4/0.png", "042.png");
		manager.setUrlMapping("img/pages/Statistics/6/1/0.png", "041.png");
		manager.setUrlMapping("img/pages/Geometry/0/0.png", "044.png");
		manager.setUrlMapping("img/pages/Statistics/6/0.png", "043.png");
		manager.setUrlMapping("img/lists/2-newcircle.png", "2-newcircle.png");
		manager.setUrlMapping("icon1.png", "icon11.png");
		manager.setUrlMapping("img/pages/Number/2/0.png", "045.png");
		manager.setUrlMapping("img/careers/2/0.png", "046.png");
		manager.setUrlMapping("img/careers/7/1.png", "19.png");
		manager.setUrlMapping("img/lists/2-square.png", "2-square.png");
		manager.setUrlMapping("img/aboutUni/1.png", "110.png");
		// The single entry in this instance's own table: the page name, with the value 1.
		imagePaths.put("index.html", new Integer(1));
		// Stores "softkey" under the MENUSUPPORT key as the constructor's last setting.
		manager.setProperty("MENUSUPPORT", "softkey");
    }
}
