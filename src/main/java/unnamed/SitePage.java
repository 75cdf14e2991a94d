/*
 * Builds one fixed script page in memory: the element tree, the soft-key bar, menu entries and two
 * arrays of selector-based style rules, with every node, id, class name and handler name given as
 * a literal. createGlobal drives the build. It first calls reset to fill the inherited rules and
 * cachedRules arrays, then creates the AppController from digits and this page, then hangs every
 * element under the inherited scope node, and finally returns that controller. initGlobal is
 * separate and registers the native classes that scripts reach by name on a ScriptContext. Event
 * handlers are attached as string names such as "u1_a1_onclick", so no handler code lives in this
 * class.
 */
package unnamed;

/**
 * Page subclass whose whole content is hard-coded; nothing is read from input, so two builds
 * produce the same tree and rules.
 */
public final class SitePage extends ScriptPage {
	/**
	 * Eight one-character strings where digits[i] equals String.valueOf(i) for i from 0 to 7. The
	 * array is handed as is to AppController.create.
	 */
	private static String[] digits = new String[] {
		"0", "1", "2", "3", "4", "5", "6", "7"
	};
	
	/**
	 * Only the title is set here; the tree, rules and keys exist only after createGlobal has run.
	 */
	public SitePage() {
		setTitle("index.html");
	}
	
	/**
	 * Every Style in this class except one comes through here, by an index into
	 * ImageLoader.styleFor. The element tree asks only for indices 0 to 37 and reset asks only for
	 * 38 to 95, so the two never request the same index. Whether a repeated index such as 2
	 * returns one shared Style or a new one each time depends on ImageLoader.
	 */
	private static Style createStyle(int index) {
		return ImageLoader.styleFor(index);
	}
	
	/**
	 * Every node placed in the tree goes through this helper, so adding a child and setting change
	 * flag 0 always happen together and in that order. Nodes added to the soft-key bar do not pass
	 * through here and get their flag by hand.
	 */
	private static void attachChild(DivElement parent, HtmlElement child) {
		parent.addChild(child);
		child.addChangeFlag((short) 0);
	}
	
	/**
	 * Builds the element tree under scope, then the soft-key bar and the menu items, and returns
	 * the AppController made at the start. The return statement requires AppController to be assignable
	 * to ScriptContext.
	 */
	public final ScriptContext createGlobal() {
		// reset runs first so rules and cachedRules are filled before any element is created. A
		// second call to createGlobal rebuilds both arrays from scratch.
		reset();
		// The controller is made before the tree and is the object returned at the end, so
		// everything built below belongs to the page passed here as this.
		AppController appContext = AppController.create(digits, this);
		
		// The root node takes style index 0 and the "body_onload" handler name; the numeric
		// arguments 255 and 25 are passed as given.
		Style style0 = createStyle(0);
		scope.setStyle(style0);
		scope.doCompareOrder(255);
		scope.getLengthProperty(25);
		scope.putAttribute(MouseEvent.ON_LOAD, "body_onload");
		
		// Loader block: a div with id "loader" holding one paragraph with a single text run. It is
		// the first child of scope.
		Style style1 = createStyle(1);
		DivElement div0 = new DivElement(style1);
		div0.setId("loader");
		attachChild(scope, div0);
		
		Style style2 = createStyle(2);
		ParagraphOrBlockquote p0 = new ParagraphOrBlockquote(false, style2);
		attachChild(div0, p0);
		
		attachChild(p0, new TextNode("\u0417\u0430\u0433\u0440\u0443\u0437\u043a\u0430...", style2));
		
		// The "zoom" div holds "zoomLocator". That nesting is what the first rule in reset,
		// styles[0] with order 66, describes with an inner selector for "zoom".
		Style style3 = createStyle(3);
		DivElement div1 = new DivElement(style3);
		div1.setId("zoom");
		attachChild(scope, div1);
		
		Style style4 = createStyle(4);
		DivElement div2 = new DivElement(style4);
		div2.setId("zoomLocator");
		attachChild(div1, div2);
		
		// Tab strip "gm_tabs". It holds one list with five li items, each wrapping a "gm_tab" div
		// and an anchor, and only the first li carries the "ui-tabs-selected" class. The tab
		// anchors are numbered u1_a1 to u1_a6 through their click handler names.
		Style style5 = createStyle(2);
		DivElement div3 = new DivElement(style5);
		div3.setId("gm_tabs");
		attachChild(scope, div3);
		
		Style style6 = createStyle(5);
		ListNode ul0 = new ListNode(false, style6);
		attachChild(div3, ul0);
		
		Style style7 = createStyle(6);
		LiElement li0 = new LiElement(style7);
		li0.setClassName("ui-tabs-selected");
		attachChild(ul0, li0);
		
		// Each tab repeats the same three style indices: 6 for the li, 7 for the gm_tab div and 8
		// for the anchor.
		Style style8 = createStyle(7);
		DivElement div4 = new DivElement(style8);
		div4.setClassName("gm_tab");
		attachChild(li0, div4);
		
		Style style9 = createStyle(8);
		AnchorElement a0 = new AnchorElement(style9);
		// Tab, about and pin anchors pass 9 to applyStyle. The list anchors in the online blocks
		// and in the menu pass 31.
		ImageLoader.applyStyle(a0, 9);
		a0.setId("homeTab");
		a0.putAttribute(MouseEvent.ON_CLICK, "u1_a1_onclick");
		attachChild(div4, a0);
		
		attachChild(a0, new TextNode("\u0414\u043e\u043c\u0430\u0448\u043d\u044f\u044f", style9));
		
		// Within the first tab, a one-space text node separates the two anchors. The second
		// anchor, homeTab2, gets a handler but no text child.
		attachChild(div4, new TextNode(" ", style9));
		
		Style style10 = createStyle(8);
		AnchorElement a1 = new AnchorElement(style10);
		ImageLoader.applyStyle(a1, 9);
		a1.setId("homeTab2");
		a1.putAttribute(MouseEvent.ON_CLICK, "u1_a2_onclick");
		
		attachChild(div4, a1);
		
		// The next four tabs (indexTab, careersTab, aboutTab, aboutuniTab) follow the same li,
		// div, anchor, text pattern with handlers u1_a3 to u1_a6.
		Style style11 = createStyle(6);
		LiElement li1 = new LiElement(style11);
		attachChild(ul0, li1);
		
		Style style12 = createStyle(7);
		DivElement div5 = new DivElement(style12);
		div5.setClassName("gm_tab");
		attachChild(li1, div5);
		
		Style style13 = createStyle(8);
		AnchorElement a2 = new AnchorElement(style13);
		ImageLoader.applyStyle(a2, 9);
		a2.setId("indexTab");
		a2.putAttribute(MouseEvent.ON_CLICK, "u1_a3_onclick");
		attachChild(div5, a2);
		
		attachChild(a2, new TextNode("\u0418\u043d\u0434\u0435\u043a\u0441", style13));
		
		Style style14 = createStyle(6);
		LiElement li2 = new LiElement(style14);
		attachChild(ul0, li2);
		
		Style style15 = createStyle(7);
		DivElement div6 = new DivElement(style15);
		div6.setClassName("gm_tab");
		attachChild(li2, div6);
		
		Style style16 = createStyle(8);
		AnchorElement a3 = new AnchorElement(style16);
		ImageLoader.applyStyle(a3, 9);
		a3.setId("careersTab");
		a3.putAttribute(MouseEvent.ON_CLICK, "u1_a4_onclick");
		attachChild(div6, a3);
		
		attachChild(a3, new TextNode("\u041a\u0430\u0440\u044c\u0435\u0440\u0430", style16));
		
		Style style17 = createStyle(6);
		LiElement li3 = new LiElement(style17);
		attachChild(ul0, li3);
		
		Style style18 = createStyle(7);
		DivElement div7 = new DivElement(style18);
		div7.setClassName("gm_tab");
		attachChild(li3, div7);
		
		Style style19 = createStyle(8);
		AnchorElement a4 = new AnchorElement(style19);
		ImageLoader.applyStyle(a4, 9);
		a4.setId("aboutTab");
		a4.putAttribute(MouseEvent.ON_CLICK, "u1_a5_onclick");
		attachChild(div7, a4);
		
		attachChild(a4, new TextNode("\u041e \u043f\u0440\u043e\u0433\u0440\u0430\u043c\u043c\u0435", style19));
		
		Style style20 = createStyle(6);
		LiElement li4 = new LiElement(style20);
		attachChild(ul0, li4);
		
		Style style21 = createStyle(7);
		DivElement div8 = new DivElement(style21);
		div8.setClassName("gm_tab");
		attachChild(li4, div8);
		
		Style style22 = createStyle(8);
		AnchorElement a5 = new AnchorElement(style22);
		ImageLoader.applyStyle(a5, 9);
		a5.setId("aboutuniTab");
		a5.putAttribute(MouseEvent.ON_CLICK, "u1_a6_onclick");
		attachChild(div8, a5);
		
		attachChild(a5, new TextNode("\u0423\u043d\u0438\u0432\u0435\u0440\u0441\u0438\u0442\u0435\u0442", style22));
		
		// Home screen "CMUIHome", marked "CMUICurrent". It holds a toolbar with a header
		// paragraph, a content div with an empty list, and a logo div. Its id is the root of the
		// home0 to home6 rules in reset.
		Style style23 = createStyle(10);
		DivElement div9 = new DivElement(style23);
		div9.setId("CMUIHome");
		div9.setClassName("CMUICurrent");
		attachChild(scope, div9);
		
		Style style24 = createStyle(2);
		DivElement div10 = new DivElement(style24);
		div10.setId("CMUIToolbarGreen");
		div10.setClassName("CMUIToolbar");
		attachChild(div9, div10);
		
		Style style25 = createStyle(11);
		DivElement div11 = new DivElement(style25);
		div11.setClassName("header");
		attachChild(div10, div11);
		
		Style style26 = createStyle(12);
		ParagraphOrBlockquote p1 = new ParagraphOrBlockquote(false, style26);
		attachChild(div11, p1);
		
		attachChild(p1, new TextNode("\u0414\u043e\u043c\u0430\u0448\u043d\u044f\u044f", style26));
		
		Style style27 = createStyle(2);
		DivElement div12 = new DivElement(style27);
		div12.setClassName("CMUIContent");
		attachChild(div9, div12);
		
		Style style28 = createStyle(5);
		// The list is attached without a variable and gets no items here, so the home content
		// starts empty.
		attachChild(div12, new ListNode(false, style28));
		
		Style style29 = createStyle(13);
		DivElement div13 = new DivElement(style29);
		div13.setId("NokiaHomeLogo");
		attachChild(div9, div13);
		
		// Section menu screen. The header paragraph p2 and the "footer" list ul1 are created with
		// no children, so both start empty.
		Style style30 = createStyle(14);
		DivElement div14 = new DivElement(style30);
		div14.setId("sectionMenu");
		div14.setClassName("CMUIScreen");
		attachChild(scope, div14);
		
		Style style31 = createStyle(2);
		DivElement div15 = new DivElement(style31);
		div15.setId("CMUIToolbarGreen1");
		div15.setClassName("CMUIToolbar");
		attachChild(div14, div15);
		
		Style style32 = createStyle(15);
		DivElement div16 = new DivElement(style32);
		div16.setId("sectionMenuHeader");
		div16.setClassName("header");
		attachChild(div15, div16);
		
		Style style33 = createStyle(12);
		ParagraphOrBlockquote p2 = new ParagraphOrBlockquote(false, style33);
		attachChild(div16, p2);
		
		Style style34 = createStyle(2);
		DivElement div17 = new DivElement(style34);
		div17.setClassName("CMUIContent");
		attachChild(div14, div17);
		
		Style style35 = createStyle(16);
		ListNode ul1 = new ListNode(false, style35);
		ul1.setClassName("footer");
		attachChild(div17, ul1);
		
		Style style36 = createStyle(14);
		DivElement div18 = new DivElement(style36);
		div18.setId("topicPage");
		div18.setClassName("CMUIScreen");
		attachChild(scope, div18);
		
		Style style37 = createStyle(2);
		DivElement div19 = new DivElement(style37);
		div19.setId("CMUIToolbarGreen2");
		div19.setClassName("CMUIToolbar");
		attachChild(div18, div19);
		
		Style style38 = createStyle(15);
		DivElement div20 = new DivElement(style38);
		div20.setId("topicPageHeader");
		div20.setClassName("header");
		attachChild(div19, div20);
		
		Style style39 = createStyle(12);
		ParagraphOrBlockquote p3 = new ParagraphOrBlockquote(false, style39);
		attachChild(div20, p3);
		
		Style style40 = createStyle(2);
		DivElement div21 = new DivElement(style40);
		div21.setClassName("CMUIContent");
		attachChild(div18, div21);
		
		Style style41 = createStyle(17);
		DivElement div22 = new DivElement(style41);
		div22.setId("topicPageSubHeader");
		div22.setClassName("pageHeader");
		attachChild(div21, div22);
		
		Style style42 = createStyle(18);
		ParagraphOrBlockquote p4 = new ParagraphOrBlockquote(false, style42);
		attachChild(div22, p4);
		
		Style style43 = createStyle(2);
		DivElement div23 = new DivElement(style43);
		div23.setId("pageContent");
		attachChild(div21, div23);
		
		Style style44 = createStyle(19);
		ParagraphOrBlockquote p5 = new ParagraphOrBlockquote(false, style44);
		p5.setClassName("copyright");
		attachChild(div21, p5);
		
		// The literal is shown as-is; any change to it changes the visible footer line directly.
		attachChild(p5, new TextNode("\u00a9 Northfield Institute", style44));
		
		Style style45 = createStyle(20);
		ListNode ul2 = new ListNode(false, style45);
		ul2.setId("crazyFooter");
		ul2.setClassName("footer");
		attachChild(div21, ul2);
		
		// Index screen with classes "CMUIScreen no-back". It holds a toolbar, an empty header
		// paragraph and a content div with one empty list.
		Style style46 = createStyle(14);
		DivElement div24 = new DivElement(style46);
		div24.setId("index");
		div24.setClassName("CMUIScreen no-back");
		attachChild(scope, div24);
		
		Style style47 = createStyle(2);
		DivElement div25 = new DivElement(style47);
		div25.setId("CMUIToolbarGreen3");
		div25.setClassName("CMUIToolbar");
		attachChild(div24, div25);
		
		Style style48 = createStyle(21);
		DivElement div26 = new DivElement(style48);
		div26.setClassName("header");
		attachChild(div25, div26);
		
		Style style49 = createStyle(12);
		ParagraphOrBlockquote p6 = new ParagraphOrBlockquote(false, style49);
		attachChild(div26, p6);
		
		Style style50 = createStyle(2);
		DivElement div27 = new DivElement(style50);
		div27.setClassName("CMUIContent");
		attachChild(div24, div27);
		
		Style style51 = createStyle(5);
		attachChild(div27, new ListNode(false, style51));
		
		// About-app screen. Its content holds an empty "appPin" div, then anchor "anchor1"
		// wrapping image "app0", a space, and paragraph "text". Its id also matches styles[22] and
		// styles[28] in reset.
		Style style52 = createStyle(22);
		DivElement div28 = new DivElement(style52);
		div28.setId("aboutapp");
		div28.setClassName("CMUIScreen no-back");
		attachChild(scope, div28);
		
		Style style53 = createStyle(2);
		DivElement div29 = new DivElement(style53);
		div29.setId("CMUIToolbarGreen4");
		div29.setClassName("CMUIToolbar");
		attachChild(div28, div29);
		
		Style style54 = createStyle(15);
		DivElement div30 = new DivElement(style54);
		div30.setClassName("header");
		attachChild(div29, div30);
		
		Style style55 = createStyle(12);
		ParagraphOrBlockquote p7 = new ParagraphOrBlockquote(false, style55);
		attachChild(div30, p7);
		
		attachChild(p7, new TextNode("\u041e \u043f\u0440\u043e\u0433\u0440\u0430\u043c\u043c\u0435", style55));
		
		Style style56 = createStyle(2);
		DivElement div31 = new DivElement(style56);
		div31.setClassName("CMUIContent");
		attachChild(div28, div31);
		
		Style style57 = createStyle(2);
		DivElement div32 = new DivElement(style57);
		div32.setId("appPin");
		attachChild(div31, div32);
		
		Style style58 = createStyle(8);
		AnchorElement a6 = new AnchorElement(style58);
		ImageLoader.applyStyle(a6, 9);
		a6.setId("anchor1");
		attachChild(div31, a6);
		
		Style style59 = createStyle(23);
		ImageElement img0 = new ImageElement("img/aboutApp/0.png", style59);
		img0.setId("app0");
		attachChild(a6, img0);
		
		attachChild(div31, new TextNode(" ", style59));
		
		// The paragraph text is built as five runs in document order: text, link a7, text, link
		// a8, text. Because children keep the order they are added, reordering these attachChild
		// calls reorders the sentence.
		Style style60 = createStyle(24);
		ParagraphOrBlockquote p8 = new ParagraphOrBlockquote(false, style60);
		p8.setId("text");
		attachChild(div31, p8);
		
		attachChild(p8, new TextNode("NumberDeck GCSE - \n\u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0435 \u043f\u0440\u0435\u0434\u0441\u0442\u0430\u0432\u043b\u044f\u0435\u0442 \u0441\u043e\u0431\u043e\u0439 \u0438\u043d\u0438\u0446\u0438\u0430\u0442\u0438\u0432\u0443 \u0443\u043d\u0438\u0432\u0435\u0440\u0441\u0438\u0442\u0435\u0442\u0430 Northfield \u043f\u043e\u0434\u0433\u043e\u0442\u043e\u0432\u043b\u0435\u043d\u043d\u043e\u0435 \u0414\u0435\u043f\u0430\u0440\u0442\u0430\u043c\u0435\u043d\u0442\u043e\u043c \u043f\u043e \u0438 \u043c\u0430\u0440\u043a\u0435\u0442\u0438\u043d\u0433\u0443 & \u0421\u0432\u044f\u0437\u0438, \n\u0432 \u043f\u0430\u0440\u0442\u043d\u0435\u0440\u0441\u0442\u0432\u0435 \u0441 \u0426\u0435\u043d\u0442\u0440\u043e\u043c \u043c\u0430\u0442\u0435\u043c\u0430\u0442\u0438\u0447\u0435\u0441\u043a\u043e\u0433\u043e \u043e\u0431\u0440\u0430\u0437\u043e\u0432\u0430\u043d\u0438\u044f. \u0417\u0430\u0433\u0440\u0443\u0437\u0438\u0442\u044c \u043c\u043e\u0436\u043d\u043e \u043d\u0430 \u0441\u0430\u0439\u0442\u0435 ", style60));
		
		// Both inline links use style index 25 and the class "AboutLink", which styles[51]
		// selects. Their click handlers u1_a8 and u1_a9 carry the behaviour; the anchors hold only
		// display text.
		Style style61 = createStyle(25);
		AnchorElement a7 = new AnchorElement(style61);
		ImageLoader.applyStyle(a7, 9);
		a7.setClassName("AboutLink");
		a7.putAttribute(MouseEvent.ON_CLICK, "u1_a8_onclick");
		
		attachChild(p8, a7);
		
		attachChild(a7, new TextNode("www.numberdeck.example/mobile", style61));
		
		attachChild(p8, new TextNode(". \u0427\u0442\u043e\u0431\u044b \u0443\u0437\u043d\u0430\u0442\u044c \u0431\u043e\u043b\u044c\u0448\u0435 \u043e \u0423\u043d\u0438\u0432\u0435\u0440\u0441\u0438\u0442\u0435\u0442\u0435 Northfield \u043f\u043e\u0441\u0435\u0442\u0438\u0442\u0435 \n", style61));
		
		Style style62 = createStyle(25);
		AnchorElement a8 = new AnchorElement(style62);
		ImageLoader.applyStyle(a8, 9);
		a8.setClassName("AboutLink");
		a8.putAttribute(MouseEvent.ON_CLICK, "u1_a9_onclick");
		
		attachChild(p8, a8);
		
		attachChild(a8, new TextNode("www.northfield.example", style62));
		
		attachChild(p8, new TextNode(". \u041e\u0431\u0440\u0430\u0442\u0438\u0442\u0435 \u0432\u043d\u0438\u043c\u0430\u043d\u0438\u0435: \u0441\u043e\u0434\u0435\u0440\u0436\u0438\u043c\u043e\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f \u043f\u0440\u0435\u0434\u043d\u0430\u0437\u043d\u0430\u0447\u0435\u043d\u0430 \u0442\u043e\u043b\u044c\u043a\u043e \u0434\u043b\u044f \u043e\u0437\u043d\u0430\u043a\u043e\u043c\u043b\u0435\u043d\u0438\u044f \u0438 \u043d\u0435 \u044f\u0432\u043b\u044f\u0435\u0442\u0441\u044f \u043e\u043a\u043e\u043d\u0447\u0430\u0442\u0435\u043b\u044c\u043d\u044b\u043c \u0443\u0442\u0432\u0435\u0440\u0436\u0434\u0435\u043d\u043d\u044b\u043c \u0442\u0440\u0435\u0431\u043e\u0432\u0430\u043d\u0438\u0435\u0438 \u043a GCSE \u043c\u0430\u0442\u0435\u043c\u0430\u0442\u0438\u043a\u0435.\n", style62));
		
		// About-university screen, built like the about-app screen with "uniPin", "anchor2" and
		// image "uni0". It adds two link blocks, "online2" and "online".
		Style style63 = createStyle(26);
		DivElement div33 = new DivElement(style63);
		div33.setId("aboutuni");
		div33.setClassName("CMUIScreen no-back");
		attachChild(scope, div33);
		
		Style style64 = createStyle(2);
		DivElement div34 = new DivElement(style64);
		div34.setId("CMUIToolbarGreen5");
		div34.setClassName("CMUIToolbar");
		attachChild(div33, div34);
		
		Style style65 = createStyle(15);
		DivElement div35 = new DivElement(style65);
		div35.setClassName("header");
		attachChild(div34, div35);
		
		Style style66 = createStyle(12);
		ParagraphOrBlockquote p9 = new ParagraphOrBlockquote(false, style66);
		attachChild(div35, p9);
		
		attachChild(p9, new TextNode("\u0423\u043d\u0438\u0432\u0435\u0440\u0441\u0438\u0442\u0435\u0442", style66));
		
		Style style67 = createStyle(2);
		DivElement div36 = new DivElement(style67);
		div36.setClassName("CMUIContent");
		attachChild(div33, div36);
		
		Style style68 = createStyle(2);
		DivElement div37 = new DivElement(style68);
		div37.setId("uniPin");
		attachChild(div36, div37);
		
		Style style69 = createStyle(8);
		AnchorElement a9 = new AnchorElement(style69);
		ImageLoader.applyStyle(a9, 9);
		a9.setId("anchor2");
		attachChild(div36, a9);
		
		Style style70 = createStyle(27);
		ImageElement img1 = new ImageElement("img/aboutUni/0.png", style70);
		img1.setId("uni0");
		attachChild(a9, img1);
		
		attachChild(div36, new TextNode(" ", style70));
		
		Style style71 = createStyle(28);
		ParagraphOrBlockquote p10 = new ParagraphOrBlockquote(false, style71);
		p10.setId("text2");
		attachChild(div36, p10);
		
		// A single text run holds the whole description, so no inline links or breaks in it can be
		// styled separately.
		attachChild(p10, new TextNode("\u041e\u043a\u043e\u043b\u043e \u0432 100 \u043c\u0438\u043b\u044f\u0445 \u043e\u0442 \u041b\u0438\u0434\u0441\u0430, \u041c\u0430\u043d\u0447\u0435\u0441\u0442\u0435\u0440\u0430 \u0438 \u041b\u043e\u043d\u0434\u043e\u043d\u0430 ,  \u043d\u0435\u0434\u0430\u043b\u0435\u043a\u043e \u043e\u0442 \u041b\u0435\u0441\u0442\u0435\u0440\u0430 ,  \u041d\u043e\u0442\u0442\u0438\u043d\u0433\u0435\u043c\u0430, \u0414\u0435\u0440\u0431\u0438 \u0438 \u0446\u0435\u043d\u0442\u0440\u0430\u043b\u044c\u043d\u043e\u0435 \u0440\u0430\u0441\u043f\u043e\u043b\u043e\u0436\u0435\u043d\u0438\u0435 \u041d\u043e\u0440\u0442\u0444\u0438\u043b\u0434 \u044f\u0432\u043b\u044f\u0435\u0442\u0441\u044f \u0434\u043e\u0441\u0442\u0443\u043f\u043d\u044b\u043c \u0434\u043b\u044f \u0432\u0441\u0435\u0445.\u041d\u043e\u0440\u0442\u0444\u0438\u043b\u0434 \u043d\u0435\u0438\u0437\u043c\u0435\u043d\u043d\u043e \u0432\u0445\u043e\u0434\u0438\u0442 \u0432 \u0447\u0438\u0441\u043b\u043e \u0442\u043e\u043f \u0443\u0447\u0440\u0435\u0436\u0434\u0435\u043d\u0438\u0439 \u0412\u0435\u043b\u0438\u043a\u043e\u0431\u0440\u0438\u0442\u0430\u043d\u0438\u0438 \u0432 \u043d\u0430\u0446\u0438\u043e\u043d\u0430\u043b\u044c\u043d\u044b\u0445 \u0440\u0435\u0439\u0442\u0438\u043d\u0433\u0430\u0445 \u0433\u0430\u0437\u0435\u0442 \u0438 \u0443\u0434\u043e\u0432\u043b\u0435\u0442\u0432\u043e\u0440\u0435\u043d\u043d\u043e\u0441\u0442\u0438 \u0441\u0442\u0443\u0434\u0435\u043d\u0442\u043e\u0432 \u0432 \u041d\u0430\u0446\u0438\u043e\u043d\u0430\u043b\u044c\u043d\u043e\u043c \u043e\u043f\u0440\u043e\u0441\u0435 \u0441\u0442\u0443\u0434\u0435\u043d\u0442\u043e\u0432. \u041d\u0430\u0448\u0438 437 \u0430\u043a\u0440\u043e\u0432 \u043e\u0434\u043d\u043e\u0433\u043e \u0441\u0430\u0439\u0442\u0430 \u043a\u0430\u043c\u043f\u0443\u0441 \u044f\u0432\u043b\u044f\u0435\u0442\u0441\u044f \u043a\u0440\u0443\u043f\u043d\u0435\u0439\u0448\u0438\u043c \u0432 \u0412\u0435\u043b\u0438\u043a\u043e\u0431\u0440\u0438\u0442\u0430\u043d\u0438\u0438 \u0438 \u043c\u044b \u0438\u043c\u0435\u0435\u043c \u043e\u0434\u0438\u043d \u0438\u0437 \u043a\u0440\u0443\u043f\u043d\u0435\u0439\u0448\u0438\u0445 \u0441\u043e\u044e\u0437\u043e\u0432 \u0441\u0442\u0443\u0434\u0435\u043d\u0442\u043e\u0432 \u0432 \u0441\u0442\u0440\u0430\u043d\u0435, \u043a\u043e\u0442\u043e\u0440\u0430\u044f \u043f\u0440\u0438\u043d\u0430\u0434\u043b\u0435\u0436\u0438\u0442 \u043f\u043e\u043b\u043d\u043e\u0441\u0442\u044c\u044e \u0434\u043b\u044f \u0441\u0442\u0443\u0434\u0435\u043d\u0442\u043e\u0432. \u0421 \u0436\u0438\u043b\u044c\u0435\u043c \u0431\u043e\u043b\u0435\u0435 \u0447\u0435\u043c \u043d\u0430 5000 \u0441\u0442\u0443\u0434\u0435\u043d\u0442\u043e\u0432 ,\u043b\u0443\u0447\u0448\u0438\u0435 \u0441\u043f\u043e\u0440\u0442\u0438\u0432\u043d\u044b\u0435 \u0441\u043e\u043e\u0440\u0443\u0436\u0435\u043d\u0438\u044f \u0432 \u0412\u0435\u043b\u0438\u043a\u043e\u0431\u0440\u0438\u0442\u0430\u043d\u0438\u0438 , \u0430 \u0442\u0430\u043a\u0436\u0435 \u043c\u043d\u043e\u0433\u043e\u0447\u0438\u0441\u043b\u0435\u043d\u043d\u044b\u0435 \u0431\u0430\u0440\u044b \u0438 \u043c\u0430\u0433\u0430\u0437\u0438\u043d\u044b , \u041d\u043e\u0440\u0442\u0444\u0438\u043b\u0434 \u0433\u043e\u0442\u043e\u0432\u0438\u0442 \u043f\u043e\u0447\u0432\u0443 \u0434\u043b\u044f \u043d\u0435\u0437\u0430\u0431\u044b\u0432\u0430\u0435\u043c\u043e\u0433\u043e \u0443\u043d\u0438\u0432\u0435\u0440\u0441\u0438\u0442\u0435\u0442\u0430.", style71));
		
		// Each online block is a ul with one li and one anchor, styled with index 30 and
		// applyStyle 31. The "online2" anchor (u1_a11) has no text child, while the "online"
		// anchor (u1_a12) does.
		Style style72 = createStyle(29);
		DivElement div38 = new DivElement(style72);
		div38.setId("online2");
		attachChild(div36, div38);
		
		Style style73 = createStyle(5);
		ListNode ul3 = new ListNode(false, style73);
		attachChild(div38, ul3);
		
		Style style74 = createStyle(6);
		LiElement li5 = new LiElement(style74);
		attachChild(ul3, li5);
		
		Style style75 = createStyle(30);
		AnchorElement a10 = new AnchorElement(style75);
		ImageLoader.applyStyle(a10, 31);
		a10.putAttribute(MouseEvent.ON_CLICK, "u1_a11_onclick");
		
		attachChild(li5, a10);
		
		Style style76 = createStyle(32);
		DivElement div39 = new DivElement(style76);
		div39.setId("online");
		attachChild(div36, div39);
		
		Style style77 = createStyle(5);
		ListNode ul4 = new ListNode(false, style77);
		attachChild(div39, ul4);
		
		Style style78 = createStyle(6);
		LiElement li6 = new LiElement(style78);
		attachChild(ul4, li6);
		
		Style style79 = createStyle(30);
		AnchorElement a11 = new AnchorElement(style79);
		ImageLoader.applyStyle(a11, 31);
		a11.putAttribute(MouseEvent.ON_CLICK, "u1_a12_onclick");
		
		attachChild(li6, a11);
		
		attachChild(a11, new TextNode("\u041f\u0435\u0440\u0435\u0439\u0442\u0438 \u043d\u0430 \u0441\u0430\u0439\u0442", style79));
		
		// Careers screen. Its "careersdiv" content div is created with no children.
		Style style80 = createStyle(14);
		DivElement div40 = new DivElement(style80);
		div40.setId("careers");
		div40.setClassName("CMUIScreen no-back");
		attachChild(scope, div40);
		
		Style style81 = createStyle(2);
		DivElement div41 = new DivElement(style81);
		div41.setId("CMUIToolbarGreen6");
		div41.setClassName("CMUIToolbar");
		attachChild(div40, div41);
		
		Style style82 = createStyle(15);
		DivElement div42 = new DivElement(style82);
		div42.setClassName("header");
		attachChild(div41, div42);
		
		Style style83 = createStyle(12);
		ParagraphOrBlockquote p11 = new ParagraphOrBlockquote(false, style83);
		attachChild(div42, p11);
		
		attachChild(p11, new TextNode("\u041a\u0430\u0440\u044c\u0435\u0440\u0430", style83));
		
		Style style84 = createStyle(2);
		DivElement div43 = new DivElement(style84);
		div43.setId("careersdiv");
		div43.setClassName("CMUIContent");
		attachChild(div40, div43);
		
		// Careers display screen, a second screen with the same toolbar and header shape as the
		// careers screen and an empty "careersdis" content div.
		Style style85 = createStyle(33);
		DivElement div44 = new DivElement(style85);
		div44.setId("careersDisplay");
		div44.setClassName("CMUIScreen");
		attachChild(scope, div44);
		
		Style style86 = createStyle(2);
		DivElement div45 = new DivElement(style86);
		div45.setId("CMUIToolbarGreen6");
		div45.setClassName("CMUIToolbar");
		attachChild(div44, div45);
		
		Style style87 = createStyle(15);
		DivElement div46 = new DivElement(style87);
		div46.setClassName("header");
		attachChild(div45, div46);
		
		Style style88 = createStyle(12);
		ParagraphOrBlockquote p12 = new ParagraphOrBlockquote(false, style88);
		attachChild(div46, p12);
		
		attachChild(p12, new TextNode("\u041a\u0430\u0440\u044c\u0435\u0440\u0430", style88));
		
		Style style89 = createStyle(2);
		DivElement div47 = new DivElement(style89);
		div47.setId("careersdis");
		div47.setClassName("CMUIContent");
		attachChild(div44, div47);
		
		// In-page menu "menu" with class "page". It holds a list of six items, each an anchor with
		// both a click handler and a focus handler, numbered u1_a13 to u1_a18.
		Style style90 = createStyle(34);
		DivElement div48 = new DivElement(style90);
		div48.setId("menu");
		div48.setClassName("page");
		attachChild(scope, div48);
		
		Style style91 = createStyle(35);
		ListNode ul5 = new ListNode(false, style91);
		attachChild(div48, ul5);
		
		// The first item is a plain li with style index 6. The other five use style index 37 and
		// the class "listz", which styles[52] selects.
		Style style92 = createStyle(6);
		LiElement li7 = new LiElement(style92);
		attachChild(ul5, li7);
		
		Style style93 = createStyle(36);
		// Only the first and last menu anchors get ids, "menu0" and "menu5"; the four in between
		// are reachable only through their handlers.
		AnchorElement a12 = new AnchorElement(style93);
		ImageLoader.applyStyle(a12, 31);
		a12.setId("menu0");
		a12.putAttribute(MouseEvent.ON_CLICK, "u1_a13_onclick");
		a12.putAttribute(MouseEvent.ON_FOCUS, "u1_a13_onfocus");
		
		attachChild(li7, a12);
		
		attachChild(a12, new TextNode("\u0414\u043e\u043c\u0430\u0448\u043d\u044f\u044f", style93));
		
		Style style94 = createStyle(37);
		LiElement li8 = new LiElement(style94);
		li8.setClassName("listz");
		attachChild(ul5, li8);
		
		Style style95 = createStyle(36);
		AnchorElement a13 = new AnchorElement(style95);
		ImageLoader.applyStyle(a13, 31);
		a13.putAttribute(MouseEvent.ON_CLICK, "u1_a14_onclick");
		a13.putAttribute(MouseEvent.ON_FOCUS, "u1_a14_onfocus");
		
		attachChild(li8, a13);
		
		attachChild(a13, new TextNode("\u0418\u043d\u0434\u0435\u043a\u0441", style95));
		
		Style style96 = createStyle(37);
		LiElement li9 = new LiElement(style96);
		li9.setClassName("listz");
		attachChild(ul5, li9);
		
		Style style97 = createStyle(36);
		AnchorElement a14 = new AnchorElement(style97);
		ImageLoader.applyStyle(a14, 31);
		a14.putAttribute(MouseEvent.ON_CLICK, "u1_a15_onclick");
		a14.putAttribute(MouseEvent.ON_FOCUS, "u1_a15_onfocus");
		
		attachChild(li9, a14);
		
		attachChild(a14, new TextNode("\u041a\u0430\u0440\u044c\u0435\u0440\u0430", style97));
		
		Style style98 = createStyle(37);
		LiElement li10 = new LiElement(style98);
		li10.setClassName("listz");
		attachChild(ul5, li10);
		
		Style style99 = createStyle(36);
		AnchorElement a15 = new AnchorElement(style99);
		ImageLoader.applyStyle(a15, 31);
		a15.putAttribute(MouseEvent.ON_CLICK, "u1_a16_onclick");
		a15.putAttribute(MouseEvent.ON_FOCUS, "u1_a16_onfocus");
		
		attachChild(li10, a15);
		
		attachChild(a15, new TextNode("\u041e \u043f\u0440\u043e\u0433\u0440\u0430\u043c\u043c\u0435", style99));
		
		Style style100 = createStyle(37);
		LiElement li11 = new LiElement(style100);
		li11.setClassName("listz");
		attachChild(ul5, li11);
		
		Style style101 = createStyle(36);
		AnchorElement a16 = new AnchorElement(style101);
		ImageLoader.applyStyle(a16, 31);
		a16.putAttribute(MouseEvent.ON_CLICK, "u1_a17_onclick");
		a16.putAttribute(MouseEvent.ON_FOCUS, "u1_a17_onfocus");
		
		attachChild(li11, a16);
		
		attachChild(a16, new TextNode("\u0423\u043d\u0438\u0432\u0435\u0440\u0441\u0438\u0442\u0435\u0442", style101));
		
		Style style102 = createStyle(37);
		LiElement li12 = new LiElement(style102);
		li12.setClassName("listz");
		attachChild(ul5, li12);
		
		Style style103 = createStyle(36);
		AnchorElement a17 = new AnchorElement(style103);
		ImageLoader.applyStyle(a17, 31);
		a17.setId("menu5");
		a17.putAttribute(MouseEvent.ON_CLICK, "u1_a18_onclick");
		a17.putAttribute(MouseEvent.ON_FOCUS, "u1_a18_onfocus");
		
		attachChild(li12, a17);
		
		attachChild(a17, new TextNode("\u0412\u044b\u0445\u043e\u0434", style103));
		
		// The soft-key bar is registered with setHistory before it is styled and flagged. It is
		// not part of the tree under scope, which is why its flag is set directly instead of
		// through attachChild.
		Style style104 = createStyle(2);
		SoftKeyBar history0 = new SoftKeyBar();
		setHistory(history0);
		
		history0.setStyle(style104);
		history0.addChangeFlag((short) 0);
		
		Style style105 = createStyle(2);
		LabelItem obj0 = new LabelItem("\u041e\u043f\u0446\u0438\u0438");
		obj0.setStyle(style105);
		obj0.addChangeFlag((short) 0);
		
		obj0.putAttribute(MouseEvent.ON_CLICK, "key0_onclick");
		
		// Each label gets its style, flag and click handler before setKey places it. obj0 goes to
		// LEFT_KEY and obj1 goes to RIGHT_KEY.
		history0.setKey(obj0, EventType.LEFT_KEY);
		
		Style style106 = createStyle(2);
		LabelItem obj1 = new LabelItem("\u041d\u0430\u0437\u0430\u0434");
		obj1.setStyle(style106);
		obj1.addChangeFlag((short) 0);
		
		obj1.putAttribute(MouseEvent.ON_CLICK, "key1_onclick");
		
		history0.setKey(obj1, EventType.RIGHT_KEY);
		// Called only once both soft keys are placed; its return value is not kept.
		getCommands();
		
		// Six menu items follow, with handlers menu0_onclick to menu5_onclick. Only the first
		// passes Integer -10 as its second argument; the rest pass null. All pass 1 as the third
		// argument.
		MenuItem obj2 = new MenuItem("\u041d\u0430\u0437\u0430\u0434", new Integer(-10), 1);
		
		obj2.putAttribute(MouseEvent.ON_CLICK, "menu0_onclick");
		
		obj2.setId("");
		
		MenuItem obj3 = new MenuItem("\u0414\u043e\u043c\u0430\u0448\u043d\u044f\u044f", null, 1);
		
		obj3.putAttribute(MouseEvent.ON_CLICK, "menu1_onclick");
		
		obj3.setId("");
		
		MenuItem obj4 = new MenuItem("\u0418\u043d\u0434\u0435\u043a\u0441", null, 1);
		
		obj4.putAttribute(MouseEvent.ON_CLICK, "menu2_onclick");
		
		obj4.setId("");
		
		MenuItem obj5 = new MenuItem("\u041a\u0430\u0440\u044c\u0435\u0440\u0430", null, 1);
		
		obj5.putAttribute(MouseEvent.ON_CLICK, "menu3_onclick");
		
		obj5.setId("");
		
		MenuItem obj6 = new MenuItem("\u041e \u043f\u0440\u043e\u0433\u0440\u0430\u043c\u043c\u0435", null, 1);
		
		obj6.putAttribute(MouseEvent.ON_CLICK, "menu4_onclick");
		
		obj6.setId("");
		
		MenuItem obj7 = new MenuItem("\u0423\u043d\u0438\u0432\u0435\u0440\u0441\u0438\u0442\u0435\u0442", null, 1);
		
		obj7.putAttribute(MouseEvent.ON_CLICK, "menu5_onclick");
		
		obj7.setId("");
		
		// The same controller created at the start of the method; the return type requires it to
		// be usable as a ScriptContext.
		return appContext;
	}
	
	/**
	 * Registers script-visible native classes on the given context. For each of XmlHttpRequest,
	 * BrowseUrlModule, LocalStore and StringConverter, the class object of a fresh instance is
	 * passed in both class arguments, under the names CMXMLHttpRequest, CMBrowseUrl, CMLocalStore
	 * and CMJSON.
	 */
	public final void initGlobal(ScriptContext appEngine) {
		// The cast picks the String overload for a null argument. This call comes before any class
		// is defined.
		appEngine.reportError((String) null);
		appEngine.defineNativeClass("CMXMLHttpRequest",
			new XmlHttpRequest().getClass(),
			new XmlHttpRequest().getClass());
		// The bridge setup runs between the first definition and the remaining three, so it sees
		// CMXMLHttpRequest already defined but not the others.
		new ScriptBridge().setup(appEngine);
		appEngine.defineNativeClass("CMBrowseUrl", new BrowseUrlModule().getClass(), new BrowseUrlModule().getClass());
		appEngine.defineNativeClass("CMLocalStore", new LocalStore().getClass(), new LocalStore().getClass());
		appEngine.defineNativeClass("CMJSON", new StringConverter().getClass(), new StringConverter().getClass());
		
		// Loops i from 1 through 6, passing "s1", "s2" and so on up to "s6", six calls in all.
		for (int i = 1; i <= 6; i++) {
			appEngine.reportError("s" + i);
		}
	}
	
	/**
	 * Fills the two inherited rule arrays. Each entry is a Style from ImageLoader with one
	 * Selector attached. Within each array, the last Selector argument counts down with position:
	 * in rules, entry i gets 66 - i, and in cachedRules, entry i gets 13 - i.
	 */
	private void reset() {
		// Sixty-six slots, each filled exactly once from 0 to 65. For example, styles[0] gets
		// order 66 and styles[65] gets order 1.
		Style[] styles = new Style[66];
		
		// Selector arguments are positional: id, class name and tag come first, then a boolean
		// that is false for every entry in this array. Nested Selector objects, when present, sit
		// in the fifth or sixth position with order 0.
		Style style0 = createStyle(38);
		style0.addSelector(new Selector("zoomLocator", null, null, false,
			new Selector("zoom", null, null, false, null, null, 0), null, 66));
		styles[0] = style0;
		
		// Entries 1 to 7 target an anchor inside li items of class home6 down to home0 within
		// "CMUIHome", with orders 65 to 59. The same seven appear in cachedRules with the boolean
		// set to true.
		Style style1 = createStyle(39);
		style1.addSelector(new Selector(null, null, "a", false,
			new Selector(null, "home6", "li", false, null,
				new Selector("CMUIHome", null, null, false, null, null, 0), 0), null, 65));
		styles[1] = style1;
		
		Style style2 = createStyle(40);
		style2.addSelector(new Selector(null, null, "a", false,
			new Selector(null, "home5", "li", false, null,
				new Selector("CMUIHome", null, null, false, null, null, 0), 0), null, 64));
		styles[2] = style2;
		
		Style style3 = createStyle(41);
		style3.addSelector(new Selector(null, null, "a", false,
			new Selector(null, "home4", "li", false, null,
				new Selector("CMUIHome", null, null, false, null, null, 0), 0), null, 63));
		styles[3] = style3;
		
		Style style4 = createStyle(42);
		style4.addSelector(new Selector(null, null, "a", false,
			new Selector(null, "home3", "li", false, null,
				new Selector("CMUIHome", null, null, false, null, null, 0), 0), null, 62));
		styles[4] = style4;
		
		Style style5 = createStyle(43);
		style5.addSelector(new Selector(null, null, "a", false,
			new Selector(null, "home2", "li", false, null,
				new Selector("CMUIHome", null, null, false, null, null, 0), 0), null, 61));
		styles[5] = style5;
		
		Style style6 = createStyle(44);
		style6.addSelector(new Selector(null, null, "a", false,
			new Selector(null, "home1", "li", false, null,
				new Selector("CMUIHome", null, null, false, null, null, 0), 0), null, 60));
		styles[6] = style6;
		
		Style style7 = createStyle(45);
		style7.addSelector(new Selector(null, null, "a", false,
			new Selector(null, "home0", "li", false, null,
				new Selector("CMUIHome", null, null, false, null, null, 0), 0), null, 59));
		styles[7] = style7;
		
		Style style8 = createStyle(46);
		style8.addSelector(new Selector(null, null, "a", false,
			new Selector(null, "subsection", "li", false, null,
				new Selector("sectionMenu", null, null, false, null, null, 0), 0), null, 58));
		styles[8] = style8;
		
		// Entries 9 to 14 repeat two selectors, class "header" under "CMUIHome" or under "index".
		// They differ only in style index (47 or 48) and order (57 to 52).
		Style style9 = createStyle(47);
		style9.addSelector(new Selector(null, "header", null, false, null,
			new Selector("CMUIHome", null, null, false, null, null, 0), 57));
		styles[9] = style9;
		
		Style style10 = createStyle(48);
		style10.addSelector(new Selector(null, "header", null, false, null,
			new Selector("index", null, null, false, null, null, 0), 56));
		styles[10] = style10;
		
		Style style11 = createStyle(48);
		style11.addSelector(new Selector(null, "header", null, false, null,
			new Selector("CMUIHome", null, null, false, null, null, 0), 55));
		styles[11] = style11;
		
		Style style12 = createStyle(47);
		style12.addSelector(new Selector(null, "header", null, false, null,
			new Selector("CMUIHome", null, null, false, null, null, 0), 54));
		styles[12] = style12;
		
		Style style13 = createStyle(48);
		style13.addSelector(new Selector(null, "header", null, false, null,
			new Selector("index", null, null, false, null, null, 0), 53));
		styles[13] = style13;
		
		Style style14 = createStyle(48);
		style14.addSelector(new Selector(null, "header", null, false, null,
			new Selector("CMUIHome", null, null, false, null, null, 0), 52));
		styles[14] = style14;
		
		Style style15 = createStyle(49);
		style15.addSelector(new Selector(null, null, "a", false,
			new Selector(null, null, "li", false, null,
				new Selector("menu", null, null, false, null, null, 0), 0), null, 51));
		styles[15] = style15;
		
		Style style16 = createStyle(50);
		style16.addSelector(new Selector(null, null, "a", false,
			new Selector(null, null, "li", false, null,
				new Selector("sectionMenu", null, null, false, null, null, 0), 0), null, 50));
		styles[16] = style16;
		
		Style style17 = createStyle(51);
		style17.addSelector(new Selector(null, null, "li", false,
			new Selector(null, null, "ul", false, null,
				new Selector("sectionMenu", null, null, false, null, null, 0), 0), null, 49));
		styles[17] = style17;
		
		Style style18 = createStyle(52);
		style18.addSelector(new Selector(null, null, "ul", false, null,
			new Selector("sectionMenu", null, null, false, null, null, 0), 48));
		styles[18] = style18;
		
		Style style19 = createStyle(53);
		style19.addSelector(new Selector(null, null, "li", false, null,
			new Selector("CMUIHome", null, null, false, null, null, 0), 47));
		styles[19] = style19;
		
		// Entries 20 to 36 each select a single id with no class or tag, with orders running from
		// 46 down to 30.
		Style style20 = createStyle(54);
		style20.addSelector(new Selector("online2", null, null, false, null, null, 46));
		styles[20] = style20;
		
		Style style21 = createStyle(55);
		style21.addSelector(new Selector("online", null, null, false, null, null, 45));
		styles[21] = style21;
		
		Style style22 = createStyle(56);
		style22.addSelector(new Selector("aboutapp", null, null, false, null, null, 44));
		styles[22] = style22;
		
		Style style23 = createStyle(56);
		style23.addSelector(new Selector("careersDisplay", null, null, false, null, null, 43));
		styles[23] = style23;
		
		Style style24 = createStyle(57);
		style24.addSelector(new Selector("NokiaHomeLogo", null, null, false, null, null, 42));
		styles[24] = style24;
		
		// The only Style in this class built with new Style() instead of through createStyle, so
		// it carries no ImageLoader index.
		Style style25 = new Style();
		style25.addSelector(new Selector("CMUIHome", null, null, false, null, null, 41));
		styles[25] = style25;
		
		Style style26 = createStyle(58);
		style26.addSelector(new Selector("indexTopic", null, null, false, null, null, 40));
		styles[26] = style26;
		
		Style style27 = createStyle(59);
		style27.addSelector(new Selector("aboutuni", null, null, false, null, null, 39));
		styles[27] = style27;
		
		Style style28 = createStyle(59);
		style28.addSelector(new Selector("aboutapp", null, null, false, null, null, 38));
		styles[28] = style28;
		
		Style style29 = createStyle(60);
		style29.addSelector(new Selector("text2", null, null, false, null, null, 37));
		styles[29] = style29;
		
		Style style30 = createStyle(60);
		style30.addSelector(new Selector("text", null, null, false, null, null, 36));
		styles[30] = style30;
		
		Style style31 = createStyle(61);
		style31.addSelector(new Selector("uni0", null, null, false, null, null, 35));
		styles[31] = style31;
		
		Style style32 = createStyle(62);
		style32.addSelector(new Selector("app0", null, null, false, null, null, 34));
		styles[32] = style32;
		
		Style style33 = createStyle(63);
		style33.addSelector(new Selector("unitext", null, null, false, null, null, 33));
		styles[33] = style33;
		
		Style style34 = createStyle(64);
		style34.addSelector(new Selector("img", null, null, false, null, null, 32));
		styles[34] = style34;
		
		Style style35 = createStyle(65);
		style35.addSelector(new Selector("menu", null, null, false, null, null, 31));
		styles[35] = style35;
		
		Style style36 = createStyle(66);
		style36.addSelector(new Selector("zoom", null, null, false, null, null, 30));
		styles[36] = style36;
		
		// Entries 37 to 57 select by class, or by tag with a class ancestor, such as an anchor
		// under li of class "section". Their orders run from 29 down to 9.
		Style style37 = createStyle(58);
		style37.addSelector(new Selector(null, null, "a", false,
			new Selector(null, "section", "li", false, null, null, 0), null, 29));
		styles[37] = style37;
		
		Style style38 = createStyle(58);
		style38.addSelector(new Selector(null, null, "li", false,
			new Selector(null, "footer", "ul", false, null, null, 0), null, 28));
		styles[38] = style38;
		
		Style style39 = createStyle(58);
		style39.addSelector(new Selector(null, null, "a", false,
			new Selector(null, "subsection", "li", false, null, null, 0), null, 27));
		styles[39] = style39;
		
		Style style40 = createStyle(51);
		style40.addSelector(new Selector(null, null, "li", false,
			new Selector(null, "footer", "ul", false, null, null, 0), null, 26));
		styles[40] = style40;
		
		Style style41 = createStyle(67);
		style41.addSelector(new Selector(null, null, "a", false, null,
			new Selector(null, "indexHeader", null, false, null, null, 0), 25));
		styles[41] = style41;
		
		Style style42 = createStyle(52);
		style42.addSelector(new Selector(null, "footer", "ul", false, null, null, 24));
		styles[42] = style42;
		
		Style style43 = createStyle(68);
		style43.addSelector(new Selector(null, null, "p", false,
			new Selector(null, "pageHeader", null, false, null, null, 0), null, 23));
		styles[43] = style43;
		
		Style style44 = createStyle(69);
		style44.addSelector(new Selector(null, null, "p", false,
			new Selector(null, "header", null, false, null, null, 0), null, 22));
		styles[44] = style44;
		
		Style style45 = createStyle(70);
		style45.addSelector(new Selector(null, null, "ul", false, null,
			new Selector(null, "page", null, false, null, null, 0), 21));
		styles[45] = style45;
		
		Style style46 = createStyle(71);
		style46.addSelector(new Selector(null, "CMUICurrent", null, false,
			new Selector(null, null, "body", false, null, null, 0), null, 20));
		styles[46] = style46;
		
		Style style47 = createStyle(54);
		style47.addSelector(new Selector(null, "CMUIScreen", null, false,
			new Selector(null, null, "body", false, null, null, 0), null, 19));
		styles[47] = style47;
		
		Style style48 = createStyle(72);
		style48.addSelector(new Selector(null, "copyright", null, false, null, null, 18));
		styles[48] = style48;
		
		Style style49 = createStyle(61);
		style49.addSelector(new Selector(null, "careersImg", null, false, null, null, 17));
		styles[49] = style49;
		
		Style style50 = createStyle(73);
		style50.addSelector(new Selector(null, "careersList", null, false, null, null, 16));
		styles[50] = style50;
		
		Style style51 = createStyle(74);
		style51.addSelector(new Selector(null, "AboutLink", null, false, null, null, 15));
		styles[51] = style51;
		
		Style style52 = createStyle(49);
		style52.addSelector(new Selector(null, "listz", null, false, null, null, 14));
		styles[52] = style52;
		
		Style style53 = createStyle(75);
		style53.addSelector(new Selector(null, "indexHeader", null, false, null, null, 13));
		styles[53] = style53;
		
		Style style54 = createStyle(76);
		style54.addSelector(new Selector(null, "pageHeader", null, false, null, null, 12));
		styles[54] = style54;
		
		Style style55 = createStyle(77);
		style55.addSelector(new Selector(null, "header", null, false, null, null, 11));
		styles[55] = style55;
		
		Style style56 = createStyle(64);
		style56.addSelector(new Selector(null, "pageImage", null, false, null, null, 10));
		styles[56] = style56;
		
		Style style57 = createStyle(78);
		style57.addSelector(new Selector(null, "pageContent", null, false, null, null, 9));
		styles[57] = style57;
		
		// Entries 58 to 60 are pure tag chains such as div in a in li, and entries 61 to 64 select
		// a single tag. This puts tag-only selectors at the low orders 8 to 2.
		Style style58 = createStyle(79);
		style58.addSelector(new Selector(null, null, "div", false,
			new Selector(null, null, "a", false,
				new Selector(null, null, "li", false, null, null, 0), null, 0), null, 8));
		styles[58] = style58;
		
		Style style59 = createStyle(80);
		style59.addSelector(new Selector(null, null, "a", false,
			new Selector(null, null, "li", false,
				new Selector(null, null, "ul", false, null, null, 0), null, 0), null, 7));
		styles[59] = style59;
		
		Style style60 = createStyle(49);
		style60.addSelector(new Selector(null, null, "li", false,
			new Selector(null, null, "ul", false, null, null, 0), null, 6));
		styles[60] = style60;
		
		Style style61 = createStyle(81);
		style61.addSelector(new Selector(null, null, "ul", false, null, null, 5));
		styles[61] = style61;
		
		Style style62 = createStyle(82);
		style62.addSelector(new Selector(null, null, "img", false, null, null, 4));
		styles[62] = style62;
		
		Style style63 = createStyle(83);
		style63.addSelector(new Selector(null, null, "a", false, null, null, 3));
		styles[63] = style63;
		
		Style style64 = createStyle(84);
		style64.addSelector(new Selector(null, null, "body", false, null, null, 2));
		styles[64] = style64;
		
		// The last entry names no id, class or tag and gets the lowest order, 1.
		Style style65 = createStyle(84);
		style65.addSelector(new Selector(null, null, null, false, null, null, 1));
		styles[65] = style65;
		// The array is assigned only after all 66 slots are filled, so rules never holds a partly
		// built array.
		rules = styles;
		
		// Thirteen entries whose fourth Selector argument is true in every case. This is the only
		// thing that sets them apart from similar selectors in rules. Orders run from 13 at index
		// 0 down to 1 at index 12.
		Style[] styles2 = new Style[13];
		
		Style style66 = createStyle(85);
		style66.addSelector(new Selector(null, null, "a", true,
			new Selector(null, "home6", "li", false, null,
				new Selector("CMUIHome", null, null, false, null, null, 0), 0), null, 13));
		styles2[0] = style66;
		
		Style style67 = createStyle(86);
		style67.addSelector(new Selector(null, null, "a", true,
			new Selector(null, "home5", "li", false, null,
				new Selector("CMUIHome", null, null, false, null, null, 0), 0), null, 12));
		styles2[1] = style67;
		
		Style style68 = createStyle(87);
		style68.addSelector(new Selector(null, null, "a", true,
			new Selector(null, "home4", "li", false, null,
				new Selector("CMUIHome", null, null, false, null, null, 0), 0), null, 11));
		styles2[2] = style68;
		
		Style style69 = createStyle(88);
		style69.addSelector(new Selector(null, null, "a", true,
			new Selector(null, "home3", "li", false, null,
				new Selector("CMUIHome", null, null, false, null, null, 0), 0), null, 10));
		styles2[3] = style69;
		
		Style style70 = createStyle(89);
		style70.addSelector(new Selector(null, null, "a", true,
			new Selector(null, "home2", "li", false, null,
				new Selector("CMUIHome", null, null, false, null, null, 0), 0), null, 9));
		styles2[4] = style70;
		
		Style style71 = createStyle(90);
		style71.addSelector(new Selector(null, null, "a", true,
			new Selector(null, "home1", "li", false, null,
				new Selector("CMUIHome", null, null, false, null, null, 0), 0), null, 8));
		styles2[5] = style71;
		
		Style style72 = createStyle(91);
		style72.addSelector(new Selector(null, null, "a", true,
			new Selector(null, "home0", "li", false, null,
				new Selector("CMUIHome", null, null, false, null, null, 0), 0), null, 7));
		styles2[6] = style72;
		
		// A generic anchor under any li in "CMUIHome", placed after the seven specific home
		// entries with the lower order 6.
		Style style73 = createStyle(49);
		style73.addSelector(new Selector(null, null, "a", true,
			new Selector(null, null, "li", false, null,
				new Selector("CMUIHome", null, null, false, null, null, 0), 0), null, 6));
		styles2[7] = style73;
		
		Style style74 = createStyle(92);
		style74.addSelector(new Selector("indexTopic", null, null, true, null, null, 5));
		styles2[8] = style74;
		
		Style style75 = createStyle(93);
		style75.addSelector(new Selector(null, "careersList", null, true, null, null, 4));
		styles2[9] = style75;
		
		Style style76 = createStyle(94);
		style76.addSelector(new Selector(null, "pageImage", null, true, null, null, 3));
		styles2[10] = style76;
		
		Style style77 = createStyle(95);
		style77.addSelector(new Selector(null, null, "a", true,
			new Selector(null, null, "li", false, new Selector(null, null, "ul", false, null, null, 0), null, 0), null, 2));
		styles2[11] = style77;
		
		// Bare anchor selector with the flag set and the lowest order, 1. Its style index 83 is
		// the same one used for the bare anchor in rules, styles[63].
		Style style78 = createStyle(83);
		style78.addSelector(new Selector(null, null, "a", true, null, null, 1));
		styles2[12] = style78;
		// Assigned last, after rules, so both arrays are complete before createGlobal builds the
		// tree.
		cachedRules = styles2;
	}
}
