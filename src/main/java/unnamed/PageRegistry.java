/*
 * Creates one SitePage, registers it with the Navigator under its title at construction, and
 * returns that same instance from getPage.
 */
package unnamed;

public final class PageRegistry {
	private ScriptPage[] pages;
	
	public PageRegistry(){
		this.pages = new ScriptPage[1];
		pages[0] = new SitePage();
		
		//register all page to Navigator
		for(int index = 0; index <= 0; ++index){
			ScriptPage page = pages[index];
			Navigator.getInstance().registerRoute(page.getTitle(), page);
		}
	}
	
	public final ScriptPage getPage(){
		return pages[0];
	}
}
