/*
 * DivElement is a container node that keeps an ordered vector of child elements and applies its
 * own work, and then each child's, for ids, style resolution, style and change flags, offsets and
 * event sinks. Layout takes one of two paths: an inline pass that feeds the start marker, each
 * child and the end marker to the host's LineLayout, or a sized pass that computes the available
 * width and margins before laying the children out as a block. When a box has a z-index or fixed
 * or absolute position, collectInto gathers its subtree into a private display list sorted by
 * depth, and painting and hit testing read that list. Script calls such as appendChild,
 * insertBefore, removeChild and replaceChild all pass through performOperation, which is driven by
 * option bits. Children enter through insertChild, which sets the parent, copies flag bit 4 and
 * registers ids. They leave through fireNodeEvent or detachChild, which undo those steps and also
 * strip the child from every ancestor display list.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * DIV 요소를 표시하는 노드 클래스
 */
public class DivElement extends HtmlElement implements LayoutContext, Selectable {

    /** 하위요소 목록의 용량 */
    private int capacity = 10;

    /** z-index 등에 의한 순서가 반영된 디스플레이 리스트 */
    protected Vector displayList = null;

    /** 하위 요소의 시작지점을 가리키는 마커 */
    protected Panel startMarker = new Panel(this);
    /** 하위 요소의 종료지점을 가리키는 마커 */
    protected DelegatingNode endMarker = new DelegatingNode(this);

    /** 하위요소 목록 */
    protected Vector children = new Vector(this.capacity);

    private static final String TAG_NAME = "DIV".intern();

    /**
     * New boxes start as block-level and uninitialized; hitTest never matches an element whose
     * initialized flag is false.
     */
    public DivElement() {
        this.blockByDefault = true;
        this.initialized = false;
        this.tagName = TAG_NAME;
    }

    /**
     * The style is applied only after this() has set the default block, initialized and tag
     * fields.
     */
    public DivElement(Style style) {
        this();
        this.setStyle(style);
    }

    /**
     * 표시 목록과 하위요소 목록을 비우고 상태를 초기화한다.
     */
    public void reset() {
        // Dropping the display list to null matters because hasVisibleArea and hitTest treat a
        // null list as having nothing to paint or hit.
        if (this.displayList != null) {
            FunctionDispatcher.clearVector(this.displayList);
            this.displayList = null;
        }

        if (this.children != null) {
            FunctionDispatcher.clearVector(this.children);
            // The new vector takes the current capacity, so after getLengthProperty it starts at
            // 25 slots.
            this.children = new Vector(this.capacity);
        }

        this.startMarker.reset();
        this.endMarker.reset();

        // The base reset runs last, after the children and both markers have been cleared.
        super.reset();
    }

    /**
     * 하위요소 목록의 용량을 늘린다. 인자는 사용하지 않는다.
     *
     * @param value
     */
    public final void getLengthProperty(int value) {
        // Math.max(10, 25) always yields 25, so the capacity becomes 25 whatever value is passed,
        // and every later reset builds the children vector at that size.
        this.capacity = Math.max(10, 25);
        this.children.ensureCapacity(25);
    }

    /**
     * Only the base class copies state; the field initializers then give the copy its own empty
     * children vector and fresh start and end markers, so any children must be added afterwards.
     */
    public DivElement(DivElement original) {
        super(original);
    }

    /**
     * 이 요소의 경계 사각형을 반환한다.
     */
    public Rect2 getScript() {
        // The right edge adds getHeight and the bottom edge adds getWidth, which fits this class
        // storing horizontal extents in the height field (see layoutWithSize). For example, an
        // offset of (10, 20) with getHeight 100 and getWidth 30 gives the rectangle (10, 20, 110,
        // 50).
        int x = this.getOffsetLeft();
        int y = this.getOffsetTop();
        return new Rect2(x, y, x + this.getHeight(), y + this.getWidth());
    }

    /**
     * 복제본을 생성한다.
     *
     * @see HtmlElement#copyNode(boolean)
     */
    public HtmlElement copyNode(boolean copyChildren) {
        // The copy constructor leaves the children empty, so a shallow copy has no children and a
        // deep copy gets them from copyChildrenFrom.
        DivElement result = new DivElement(this);
        if (copyChildren) {
            // 모든 하위요소를 복제
            result.copyChildrenFrom(this);
        }
        return result;
    }

    /**
     * 하위 요소를 복제한다.
     */
    protected final void copyChildrenFrom(DivElement original) {
        // A missing source, or a source with no children vector, leaves this copy with no
        // children.
        if (original == null || original.children == null) {
            return;
        }

        Enumeration e = original.children.elements();
        while (e.hasMoreElements()) {
            Object obj;
            // Entries that are not HtmlElement are skipped; each child is copied deeply and
            // appended through addChild, which reparents it to this copy and registers its ids.
            if ((obj = e.nextElement()) instanceof HtmlElement) {
                HtmlElement tmp = (HtmlElement) obj;
                HtmlElement child = tmp.copyNode(true);
                this.addChild(child);
            }
        }
    }

    /**
     * 기본 스타일을 반환한다.
     */
    protected Style createStyleSource() {
        // Every DivElement draws its base style from the shared DefaultStyles.tableStyle object.
        return DefaultStyles.tableStyle;
    }

    /**
     * 상위 클래스의 포커스 처리 결과를 그대로 반환한다.
     */
    protected final boolean setFocusState(String eventName, boolean bubble) {
        // The result is the same as the base result; the override changes nothing except making
        // the method final.
        if (!super.setFocusState(eventName, bubble)) {
            return false;
        }
        return true;
    }

    /**
     * 하위요소 목록에 아이템을 추가한다. 아이템이 포함하고 있는 하위요소도 모두 추가된다.
     *
     * @param child
     */
    public void addChild(HtmlElement child) {
        // Position -1 tells insertChild to append at the end.
        this.insertChild(child, -1);
    }

    /**
     * Any index outside 0..size-1, negative ones included, makes Vector.elementAt throw, and the
     * catch turns that into null; fireNodeEvent relies on this null to ignore bad indexes.
     */
    public final HtmlElement getChild(int pos) {
        HtmlElement result = null;

        try {
            result = (HtmlElement) this.children.elementAt(pos);
        } catch (ArrayIndexOutOfBoundsException e) {
            result = null;
        }

        return result;
    }

    /**
     * 자신과 모든 하위요소의 id를 등록한다.
     */
    public final boolean registerId() {
        // Children are registered only when this node's own registration succeeds; their results
        // are ignored, and the return value reflects this node alone.
        boolean ret = super.registerId();
        if (!ret) {
            return ret;
        }

        Enumeration e1 = this.children.elements();
        while (e1.hasMoreElements()) {
            Object obj;
            if ((obj = e1.nextElement()) instanceof HtmlElement) {
                HtmlElement child = (HtmlElement) obj;
                child.registerId();
            }
        }
        return ret;
    }

    /**
     * 자신과 모든 하위요소의 id 등록을 해제한다.
     */
    public final boolean unregisterId() {
        // This mirrors registerId: children are unregistered only when this node's own
        // unregistration succeeds.
        boolean ret = super.unregisterId();
        if (!ret) {
            return ret;
        }

        Enumeration e = this.children.elements();
        while (e.hasMoreElements()) {
            Object obj;
            if ((obj = e.nextElement()) instanceof HtmlElement) {
                HtmlElement child = (HtmlElement) obj;
                child.unregisterId();
            }
        }
        return ret;
    }

    /**
     * 렌더 상태를 만들거나 필요하면 다시 구성해서 반환한다.
     */
    public final ViewBounds getStyleSheet() {
        // The render state is made lazily on first use, and an existing one is reset in place when
        // it is flagged needsUpdate rather than replaced.
        if (this.renderState == null) {
            this.renderState = this.createRenderState();
        } else if (this.renderState.needsUpdate) {
            this.renderState.reset();
        }
        if (!(this.renderState instanceof ViewBounds)) {
            this.toString();
        }
        // createRenderState on this class returns a ViewBounds, so a state created here passes
        // this cast.
        return (ViewBounds) this.renderState;
    }

    /**
     * getStyleSheet depends on this override to make the render state a ViewBounds bound to this
     * node.
     */
    protected final RenderState createRenderState() {
        return new ViewBounds(this);
    }

    /**
     * 자신과 하위요소, 시작/종료 마커의 스타일을 반영한다.
     */
    public final void resolveStyle() {
        // The parent resolves first so children can inherit from its settled style; the markers
        // come last because inline layout measures them around the children.
        super.resolveStyle();
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            HtmlElement child = (HtmlElement) this.children.elementAt(i);
            child.resolveStyle();
        }
        this.startMarker.resolveStyle();
        this.endMarker.resolveStyle();
    }

    /**
     * 변경 플래그를 설정하고 자신과 하위요소의 레이아웃을 무효화한다.
     */
    public final void invalidateLayout() {
        // The overridden addChangeFlag sets mask 8 on this node and on every child, recursively
        // through DivElement children, before the layouts are invalidated.
        this.addChangeFlag((short) 8);
        super.invalidateLayout();
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            HtmlElement child = (HtmlElement) this.children.elementAt(i);
            child.invalidateLayout();
        }
    }

    /**
     * Children's layoutWithSize reads this through getParentOrRoot().getWidth3() to seed their
     * width field.
     */
    public int getWidth3() {
        return this.getTotalWidth();
    }

    /**
     * Remove a child element from the list of children.
     */
    public void fireNodeEvent(int type) {
        // The argument is used as a child index: performOperation passes the index it found for
        // removeChild and replaceChild. An index out of range gives a null child and the call does
        // nothing.
        HtmlElement child = this.getChild(type);

        if (child == null) {
            return;
        }

        try {
            this.children.removeElementAt(type);
            // The child may have been collected into this node's or any ancestor's display list,
            // so it is removed from all of them to keep it out of painting and hit testing.
            this.removeFromDisplayList(child);
            // This clears flag bit 4 that insertChild copied from the parent; on a DivElement
            // child the clear also reaches that child's subtree.
            child.clearStyleFlag(4);

            child.unregisterId();
            child.reset();
        } catch (ArrayIndexOutOfBoundsException e) {
        }
    }

    /**
     * Children are taken from the front until none remain; each child's onDetach empties its own
     * subtree first, and detachChild removes every copy of the child so the loop always makes
     * progress.
     */
    public final void onDetach() {
        while (this.children.size() > 0) {
            HtmlElement child = (HtmlElement) this.children.firstElement();
            child.onDetach();
            this.detachChild(child);
        }

        FunctionDispatcher.clearVector(this.children);
    }

    /**
     * 하위 요소를 삭제한다.
     */
    private void detachChild(HtmlElement child) {
        // The scan runs from the end with lastIndexOf until no copy remains, so a child listed
        // twice is removed completely.
        int i;
        for (;;) {
            i = this.children.lastIndexOf(child);
            if (i == -1) {
                break;
            }
            this.children.removeElementAt(i);
        }

        this.removeFromDisplayList(child);
        child.clearStyleFlag(4);

        child.unregisterId();
        child.reset();
    }

    /**
     * 하위요소와 자신을 재배열한다.
     */
    public void onLayoutChanged(FormLayout metrics, boolean flowRight) {
        // The render state of this node decides between the inline and sized layout paths.
        RenderState format = this.getDocument();

        // Inline layout is chosen only when the document box is neither display block nor fixed width.
        // layoutInline still falls back to layoutWithSize for fixed-width or floating boxes.
        if (!format.isDisplayBlock() && !format.isFixedWidth()) {
            this.layoutInline(metrics, flowRight);
        } else {
            this.layoutWithSize(metrics, flowRight);
        }
    }

    /**
     * 주어진 요소의 좌우 여백을 뺀 가용 너비를 구한다.
     */
    public int indexOf(ItemSource view) {
        // Two length items, 65585 and 65584, are resolved against the parent or root, and a
        // missing item counts as 0. For example, getWidth2 of 200 with lengths of 10 and 10 and
        // margins of 5 and 5 leaves 170 for the child.
        CssLength elem5;
        int offsetLeft = (elem5 = (CssLength) view.getItem(65585)) != null ? elem5
                .toPixels(this.getParentOrRoot()) : 0;

        CssLength elem4;
        int offsetRight = (elem4 = (CssLength) view.getItem(65584)) != null ? elem4
                .toPixels(this.getParentOrRoot()) : 0;

        // The argument must also be an HtmlElement, because its margins are read after the cast.
        HtmlElement item = (HtmlElement) view;
        int adjust = item.getMarginLeft() + item.getMarginRight();

        int m = this.getWidth2() - (offsetLeft + offsetRight + adjust);
        return m;
    }

    /**
     * 가용한 너비를 구한다.
     */
    public int getWidth2() {
        // The width this box may use is what its parent grants through indexOf(this), minus items
        // 65581 and 65580, capped by getHeight. For example, a parent offering 250 with lengths of
        // 10 and 15 and getHeight 300 gives min(300, 225) = 225. Each call climbs through the
        // ancestors because indexOf calls the parent's getWidth2.
        CssLength offsetY = (CssLength) this.getItem(65581);
        int paddingTop = offsetY != null ? offsetY
                .toPixels(this.getParentOrRoot()) : 0;

        CssLength offsetX = (CssLength) this.getItem(65580);
        int paddingBottom = offsetX != null ? offsetX
                .toPixels(this.getParentOrRoot()) : 0;

        return Math.min(this.getHeight(), this.getParentOrRoot().indexOf(this)
                - (paddingTop + paddingBottom));
    }

    /**
     * 가용한 높이를 구한다
     */
    public int getHeight2() {
        // An empty box reports whatever its parent would grant it, while a box with children
        // reports its laid-out total height.
        return (this.children.size() == 0) ? this.getParentOrRoot().indexOf(
                this) : this.getTotalHeight();
    }

    /**
     * 기본 레이아웃 함수
     */
    private void layoutWithSize(FormLayout metrics, boolean flowRight) {
        // The starting width is the remaining line width minus the padding and inset fields. For
        // example, 400 remaining, padding fields of 10 and 10 and insets of 5 and 5 leave 370; a
        // fixed-width box instead takes exactly what the parent grants.
        RenderState format = this.getDocument();
        int total = metrics.getRemainingWidth()
                - (format.paddingLeft + format.paddingTop)
                - (format.leftInset + format.rightInset);
        if (format.isFixedWidth()) {
            total = this.getParentOrRoot().indexOf(this);
        }

        // The margin fields of the render state are the defaults; they are recomputed below only
        // when hasFont holds.
        int minMargin = format.bottomOuter;
        int maxMargin = format.leftOuter;

        if (format.hasFont()) {
            CssLength maxWidth = this.getRightMargin();
            CssLength minWidth = this.getLeftMargin();
            int width = total - this.getHeight();

            // When both margins are the shared default, the spare width is split with any odd
            // pixel on the second side. For example, total 300 and getHeight 100 give a spare
            // width of 200, so each side gets 100; a spare width of 201 gives 100 and 101. The box
            // moves right by the first margin.
            if ((minWidth == DefaultStyles.defaultStyle)
                    && (maxWidth == DefaultStyles.defaultStyle)) {
                maxMargin = width / 2;
                minMargin = width - maxMargin;
                this.setPositionChecked(this.getLeft() + maxMargin,
                        this.getTop());
            } else if (minWidth == DefaultStyles.defaultStyle) {
                // If only the first margin is the default, it absorbs all spare width not used by
                // the other margin, and the box shifts by that amount.
                maxMargin = width - minMargin;
                this.setPositionChecked(this.getLeft() + maxMargin,
                        this.getTop());
            } else if (maxWidth == DefaultStyles.defaultStyle) {
                // If only the second margin is the default, it takes the remainder and the box
                // stays where it is.
                minMargin = width - maxMargin;
            }

            // The margins are written back so recomputeBox and later passes see the resolved
            // values.
            format.bottomOuter = minMargin;
            format.leftOuter = maxMargin;
        }

        boolean groupChildren;
        // The margins are taken out of the width that the children will fill.
        total = total - (minMargin + maxMargin);
        if (format.isFloating()) {
            // Floating boxes compute their layout before their size fields are overwritten below.
            this.computeLayout();
        }

        // The available width goes into the height field and is then read back through getHeight,
        // so the layout call gets exactly what getHeight reports; the width field starts from the
        // parent's total width.
        this.height = total;
        total = this.getHeight();
        this.width = this.getParentOrRoot().getWidth3();

        format.recomputeBox();
        // The children are grouped when an ordinary, non-floating and non-fixed box flows right,
        // or whenever hasFont holds.
        groupChildren = (!format.isFloating() && !format.isFixedWidth()
                && flowRight)
                || format.hasFont();

        // The host's LineLayout places the children starting at this box's content offset within
        // the width total and returns their extent.
        Rect2 layout = this.getLayoutHost().getLayout()
                .layout(this, this.children, this.getOffsetLeft(),
                        this.getOffsetTop(), total, groupChildren);

        // A grouped box keeps the full available width, while an ungrouped one shrinks to the
        // extent the layout returned.
        this.height = groupChildren ? total : layout.getWidth();
        this.width = layout.getHeight();

        // The items are prepared only after their positions are final; the base handler then runs
        // with the same arguments.
        LineLayout.prepareItems(this.children);

        super.onLayoutChanged(metrics, flowRight);
    }

    /**
     * 인라인 레이아웃 함수
     */
    private void layoutInline(FormLayout metrics, boolean flowRight) {
        // The box first claims the full width its parent grants.
        this.height = this.getParentOrRoot().indexOf(this);

        LineLayout layout = this.getLayoutHost().getLayout();
        ViewBounds style = this.getParentOrRoot().getStyleSheet();
        // The enumeration is created here but used only on the non-fixed, non-floating branch.
        Enumeration n = this.getChildren().elements();

        RenderState format = this.getDocument();
        if (format.isFixedWidth() || format.isFloating()) {
            this.layoutWithSize(metrics, flowRight);
        } else {
            // The start marker, the children in order and the end marker go through the same
            // LineLayout, so the markers bracket this box's content in the line flow. The box is
            // recomputed after the start marker is placed.
            layout.layoutChild(style, metrics, this.startMarker.getDocument(),
                    flowRight);
            format.recomputeBox();

            while (n.hasMoreElements()) {
                // Every child must implement ItemSource, or this cast throws.
                ItemSource node = (ItemSource) n.nextElement();
                layout.layoutChild(style, metrics, node.getDocument(),
                        flowRight);
            }

            layout.layoutChild(style, metrics, this.endMarker.getDocument(),
                    flowRight);
        }
    }

    /**
     * 숨김 상태면 하위 DIV의 렌더 상태만 갱신하고, 아니면 하위요소의 경계로 크기를 다시 계산한다.
     */
    public final void hideMenu() {
        if (this.isDisplayBlock()) {
            this.getCellCount();
        } else {
            this.scrollDown();
        }
    }

    /**
     * hideMenu 함수의 서브모듈
     */
    private void getCellCount() {
        // Only direct DivElement children are refreshed, through their ViewBounds; no sizes on
        // this node change.
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            Object obj;
            if ((obj = this.children.elementAt(i)) instanceof DivElement) {
                DivElement cell = (DivElement) obj;
                ViewBounds child = cell.getStyleSheet();
                child.refresh();
            }
        }
    }

    /**
     * This recomputes the box as the union of the children's boxes; with no children the size
     * collapses to 0 by 0 and the bounds are refreshed.
     */
    private void scrollDown() {
        int size = this.children.size();
        if (size == 0) {
            this.width = 0;
            this.height = 0;
            this.getDocument().refreshBounds();
            return;
        }
        // The extreme sentinels make the first child set all four edges.
        int left = Integer.MAX_VALUE;
        int x = Integer.MAX_VALUE;
        int bottom = Integer.MIN_VALUE;
        int right = Integer.MIN_VALUE;

        int i = 0;
        do {
            Object obj;
            if (i >= size) {
                break;
            }

            if ((obj = this.children.elementAt(i)) instanceof DivElement) {
                DivElement cell = (DivElement) obj;
                ViewBounds child = cell.getStyleSheet();
                child.refresh();
            }

            // Every child is cast to HtmlElement; as in the rest of the class, getHeight gives the
            // horizontal extent and getWidth the vertical one.
            int childLeft = ((HtmlElement) obj).getOffsetLeft();
            int childTop = ((HtmlElement) obj).getOffsetTop();
            int width = ((HtmlElement) obj).getHeight();
            int height = ((HtmlElement) obj).getWidth();

            x = Math.min(x, childTop);
            bottom = Math.max(bottom, childTop + height);
            left = Math.min(left, childLeft);
            right = Math.max(right, childLeft + width);
            // The box moves to the running top-left corner after each child. For example, children
            // at (10, 5) with extents 20 and 30 and at (40, 0) with extents 10 and 10 end at left
            // 10, top 0, right 50 and bottom 35.
            this.setPositionChecked(left, x);
            i++;
        } while (true);

        Rect2 r = new Rect2(left, x, right, bottom);

        this.width = r.getHeight();
        this.height = r.getWidth();

        RenderState format2 = this.getDocument();
        format2.refreshBounds();
    }

    /**
     * 이 객체의 좌표를 넘겨진 값만큼 이동한다.
     */
    public final void moveTo(int dx, int dy) {
        // The arguments are a target position, not a delta; setPositionChecked may adjust it, so
        // the real shift is measured from the old and new positions before the children are moved.
        int oldLeft = this.getLeft();
        int oldTop = this.getTop();

        super.setPositionChecked(dx, dy);

        dx = this.getLeft() - oldLeft;
        dy = this.getTop() - oldTop;

        int size = this.children.size();
        int i = 0;
        do {
            if (i >= size) {
                break;
            }

            Object obj = this.children.elementAt(i);
            if (obj != null) {
                HtmlElement child = (HtmlElement) obj;
                RenderState format = child.getDocument();
                // Children whose position is fixed stay where they are; all other children are
                // shifted by the measured delta through their recursive offsetBy.
                if (format.fontName != Style.positionFixed) {
                    child.offsetBy(dx, dy);
                }
            }
            i++;
        } while (true);
    }

    public void drawHighlight(ScreenPainter ctx) {
        this.paint(ctx, 15);
    }

    /**
     * 매개변수로 받은 목록상의 모든 Display Item의 paint()함수를 호출한다.
     */
    private static void paintChildren(ScreenPainter ctx, Vector items, int sy) {
        // The items are painted in list order, so later entries in the depth-sorted list are drawn
        // over earlier ones; items that do not need a repaint are skipped.
        int count = items.size();
        for (int i = 0; i < count; i++) {
            HtmlElement item = (HtmlElement) items.elementAt(i);
            if (item.needsRepaint()) {
                item.paint(ctx, sy);
            }
        }
    }

    /**
     * A non-block box paints a fill per line fragment and then, if it has an inner layout, its
     * background; a block box uses the base border.
     */
    protected final void drawBorder(ScreenPainter ctx) {
        if (!this.isDisplayBlock()) {
            this.drawRoundedBorder(ctx);
            if (this.layoutInfo.innerLayout != null) {
                this.drawBackground(ctx);
            }
        } else {
            super.drawBorder(ctx);
        }
    }

    private void drawVerticalEdge(ScreenPainter ctx, int left, int top,
            int right, int bottom) {
        // The fill colour comes from layoutInfo.extraFlags, and the four numbers go to fillRect as
        // given.
        ctx.setColor((this.layoutInfo.extraFlags));
        ctx.fillRect(left, top, right, bottom);
    }

    private void drawRoundedBorder(ScreenPainter ctx) {
        // A white extraFlags colour means there is no fill to draw.
        if (this.layoutInfo.extraFlags == Color.WHITE.getRgb()) {
            return;
        }

        Rect2 frag = new Rect2(Integer.MAX_VALUE, Integer.MAX_VALUE,
                Integer.MIN_VALUE, Integer.MIN_VALUE);

        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            HtmlElement child = (HtmlElement) this.children.elementAt(i);
            if (child.needsRepaint()) {
                RenderState format = child.getDocument();
                int x = format.bounds.left;
                int y = format.bounds.top;

                // A child that starts left of the current fragment's right edge begins a new line,
                // so the fragment so far is painted and reset. For example, children at x=0 with
                // width 50 and x=50 with width 30 merge into 0..80, and a next child at x=10
                // flushes that fragment. On the first child the right edge is still MIN_VALUE, so
                // nothing is flushed.
                if (frag.right > x) {
                    this.drawVerticalEdge(ctx, frag.left, frag.top,
                            frag.getWidth(), frag.getHeight());
                    frag = new Rect2(Integer.MAX_VALUE, Integer.MAX_VALUE,
                            Integer.MIN_VALUE, Integer.MIN_VALUE);
                }

                frag.left = Math.min(frag.left, x);
                frag.right = Math.max(frag.right, x + format.totalWidth);
                frag.top = Math.min(frag.top, y);
                frag.bottom = Math.max(frag.bottom, y + format.totalHeight);
            }
        }

        // A left edge other than MAX_VALUE means at least one child was merged and still needs
        // painting.
        if (frag.left != Integer.MAX_VALUE) {
            this.drawVerticalEdge(ctx, frag.left, frag.top,
                    frag.getWidth(), frag.getHeight());
        }
    }

    /**
     * 경계선과 배경색을 칠한다.
     */
    public void drawDecorations(ScreenPainter ctx) {
        // Inline boxes draw their border edges per line fragment instead of as one rectangle.
        if (this.isDisplayBlock()) {
            super.drawDecorations(ctx);
        } else {
            this.paintBoundingBox(ctx);
        }
    }

    private void paintBoundingBox(ScreenPainter ctx) {
        // If all four edge kinds are 0 there is no border to draw.
        if (this.layoutInfo.topKind == 0 && this.layoutInfo.leftKind == 0
                && this.layoutInfo.bottomKind == 0 && this.layoutInfo.rightKind == 0) {
            return;
        }

        Rect2 frag = new Rect2(Integer.MAX_VALUE, Integer.MAX_VALUE,
                Integer.MIN_VALUE, Integer.MIN_VALUE);

        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            HtmlElement child = (HtmlElement) this.children.elementAt(i);
            if (child.needsRepaint()) {
                RenderState format = child.getDocument();
                int x = format.bounds.left;
                int y = format.bounds.top;

                // The fragments are merged as in drawRoundedBorder, but the edges are drawn from
                // the right and bottom coordinates rather than from the width and height.
                if (frag.right > x) {
                    this.drawBoxEdges(ctx, frag.left, frag.top, frag.right,
                            frag.bottom);
                    frag = new Rect2(Integer.MAX_VALUE, Integer.MAX_VALUE,
                            Integer.MIN_VALUE, Integer.MIN_VALUE);
                }

                frag.left = Math.min(frag.left, x);
                frag.right = Math.max(frag.right, x + format.totalWidth);
                frag.top = Math.min(frag.top, y);
                frag.bottom = Math.max(frag.bottom, y + format.totalHeight);
            }
        }

        if (frag.left != Integer.MAX_VALUE) {
            this.drawBoxEdges(ctx, frag.left, frag.top, frag.right, frag.bottom);
        }
    }

    protected void drawContent(ScreenPainter ctx, int sy) {
        // Overflow hidden clips both axes, while the x or y variants clip one axis each.
        boolean clipH = this.layoutInfo.href == Style.overflowHidden
                || this.layoutInfo.target == Style.overflowXHidden;
        boolean clipV = this.layoutInfo.href == Style.overflowHidden
                || this.layoutInfo.hint == Style.overflowYHidden;
        Rect2 oldClip = null;

        if (clipH || clipV) {
            oldClip = FunctionDispatcher.getClip(ctx);

            // A clipped axis spans from the offset to the offset plus the extra size, and an
            // unclipped one spans 0 to MAX_VALUE. For example, offsetX 10 with extraWidth 100
            // clips x to 10..110.
            int x1 = clipH ? this.layoutInfo.offsetX : 0;
            int x2 = clipH ? this.layoutInfo.offsetX + this.layoutInfo.extraWidth
                    : Integer.MAX_VALUE;
            int y1 = clipV ? this.layoutInfo.offsetY : 0;
            int y2 = clipV ? this.layoutInfo.offsetY + this.layoutInfo.extraHeight
                    : Integer.MAX_VALUE;

            FunctionDispatcher.applyClip(ctx, new Rect2(x1, y1, x2, y2));
        }

        // Only this box's own display list is painted here; children collected into an ancestor's
        // list are painted with that list.
        if (this.displayList != null) {
            paintChildren(ctx, this.displayList, sy);
        }

        if (oldClip != null) {
            FunctionDispatcher.restoreClip(ctx, oldClip);
        }
    }

    /**
     * 이 객체가 화면에 표시될 영역이 있는가?
     */
    public boolean hasVisibleArea() {
        // A box that owns a display list counts as visible even when the base class finds nothing
        // to show.
        if ((super.hasVisibleArea()) || (this.displayList != null)) {
            return true;
        }
        return false;
    }

    /**
     * 조건에 맞는 하위요소 목록을 수집한다.
     */
    protected Vector collectChildren(boolean deep, ObjectMatcher matcher) {
        // The deep flag is not used: the collection always passes true for filterOnFlag, so the
        // whole subtree is visited, and the result may start with this node, which
        // queryElementsByTagName removes.
        Vector result = new Vector();
        this.collectMatching(result, true, matcher);
        return result;
    }

    /**
     * 표시할 요소를 목록에 수집한다.
     */
    public final void collectInto(Vector list) {
        // The render state must already exist; a box with display none adds nothing for itself or
        // its subtree.
        if (this.renderState.alignment == Style.displayNone) {
            return;
        }

        Vector itemList = list;
        // The base class handles this node against the caller's list before any children are
        // added.
        super.collectInto(list);

        // z-index가 있거나 위치가 고정/절대인 경우 별도의 디스플레이 리스트에 모은다
        if (this.hasZIndex()
                || this.renderState.fontName == Style.positionFixed
                || this.renderState.fontName == Style.positionAbsolute) {
            // A stacking box gets a fresh list and collects its subtree there instead of in the
            // caller's list, so its descendants are sorted, painted and hit-tested within this
            // box.
            this.displayList = new Vector();
            itemList = this.displayList;
        }

        for (int i = 0; i < this.children.size(); i++) {
            HtmlElement child = (HtmlElement) this.children.elementAt(i);
            if (child != null) {
                child.collectInto(itemList);
            }
        }

        if (this.displayList != null) {
            // The list is ordered by DepthComparator, so paintChildren draws deeper items first
            // and hitTest checks the topmost ones first.
            DepthComparator comparator = new DepthComparator(this);
            comparator.sort(this.displayList);
        }
    }

    /**
     * All copies are removed here, and the walk continues up through DivElement ancestors because
     * a child can sit in any ancestor's display list.
     */
    private void removeFromDisplayList(HtmlElement child) {
        if (this.displayList != null) {
            int i;
            for (;;) {
                i = this.displayList.lastIndexOf(child);
                if (i == -1) {
                    break;
                }

                this.displayList.removeElementAt(i);
            }
        }

        if ((this.parent != null) && (this.parent instanceof DivElement)) {
            DivElement parent = (DivElement) this.parent;
            parent.removeFromDisplayList(child);
        }
    }

    public final void collectMatching(Vector hostList, boolean filterOnFlag,
            ObjectMatcher filterObject) {
        super.collectMatching(hostList, filterOnFlag, filterObject);

        // With filterOnFlag false, the subtree is searched only when this node needs a redraw.
        if (!filterOnFlag && !this.needsRedraw()) {
            return;
        }

        HtmlElement child;
        for (int i = 0; i < this.children.size(); i++) {
            if ((child = (HtmlElement) this.children.elementAt(i)) != null) {
                child.collectMatching(hostList, filterOnFlag, filterObject);
            }
        }
    }

    /**
     * 주어진 좌표에 위치한 최상위 요소를 찾아낸다.
     */
    public final HtmlElement hitTest(int x, int y, int scrollY) {
        // Only the display list is searched, so a box without one never reports a hit inside
        // itself.
        if (this.displayList == null || this.displayList.size() <= 0) {
            return null;
        }

        int tmpY = y;
        // 고정 위치 요소는 스크롤 값을 빼고 검사한다
        if (this.getDocument().fontName == Style.positionFixed) {
            // For a fixed box the scroll offset is removed before testing its entries. For
            // example, y 500 with scroll 300 is tested as 200.
            tmpY -= scrollY;
        }

        // The list is walked from the end so the last-painted, topmost element wins.
        for (int i = this.displayList.size() - 1; i >= 0; i--) {
            HtmlElement child = (HtmlElement) this.displayList.elementAt(i);
            if (child.needsRepaint()) {
                if ((child.initialized) && (child.containsPoint(x, tmpY))) {
                    return child;
                }

                if (child instanceof DivElement) {
                    DivElement div = (DivElement) child;
                    // The recursive call gets the original y, so a nested fixed box applies its
                    // own scroll adjustment.
                    HtmlElement hit = div.hitTest(x, y, scrollY);
                    if (hit != null) {
                        return hit;
                    }
                }
            }
        }
        return null;
    }

    /**
     * This returns the live vector; changes made through it skip the parent, flag and id handling
     * in insertChild.
     */
    public final Vector getChildren() {
        return this.children;
    }

    public Surface getModel() {
        // Only the node without a parent takes its surface from the global canvas's event handler;
        // every other node asks its parent.
        if (this.parent == null) {
            // this is Document.
            return Navigator.getInstance().getCanvas().getEventHandler();
        }

        return this.parent.getModel();
    }

    // ======== 스크립트 함수 ========

    /**
     * 주어진 요소의 다음 형제 요소를 반환한다.
     */
    public final ScriptValue getChildProperty(ScriptContext context, HtmlElement node) {
        // The next sibling is found by looking up the node's index. For example, with children [a,
        // b, c], node b gives c, while c or a non-child gives undefined.
        ScriptValue result = null;
        int pos = this.children.indexOf(node);

        if (pos >= 0 && pos < (this.children.size() - 1)) {
            HtmlElement node1 = (HtmlElement) this.children.elementAt(pos + 1);
            result = context.wrap(node1);
        } else {
            result = context.undefinedResult;
        }

        return result;
    }

    /**
     * 주어진 요소의 이전 형제 요소를 반환한다.
     */
    public final ScriptValue getSiblingProperty(ScriptContext context, HtmlElement node) {
        ScriptValue result = null;
        int pos = this.children.indexOf(node);

        // A node at index 0 or a node that is not a child gives undefined.
        if (pos > 0) {
            HtmlElement node1 = (HtmlElement) this.children.elementAt(pos - 1);
            result = context.wrap(node1);
        } else {
            result = context.undefinedResult;
        }

        return result;
    }

    /**
     * Extract an HtmlElement object from a ScriptObject reference
     */
    private static HtmlElement extractNode(ScriptValue ref) {
        // Only a value of type 64 whose object is a ScriptObject hosting an HtmlElement yields a
        // node; anything else yields null.
        if (ref == null || ref.getType() != 64) {
            return null;
        }

        ScriptNode obj = ref.toObject();
        if (!(obj instanceof ScriptObject)) {
            return null;
        }

        ScriptObject script = (ScriptObject) obj;
        NativeFunction src = script.getHost();
        if (!(src instanceof HtmlElement)) {
            return null;
        }
        return (HtmlElement) src;
    }

    /**
     * Helper - does the checking & fetching for appendChild, insertBefore and
     * removeChild.
     */
    private ScriptValue performOperation(ScriptContext context, Vector args,
            int options) {
        // The option bits mean: 32 inserts arg1 after checking tag rules, 2 reads arg2, 4 allows
        // arg2 to be null, 8 takes the position from arg1, 16 takes it from arg2, 64 removes the
        // child at that position and 128 returns arg2 instead of arg1.
        HtmlElement arg1 = null, arg2 = null;
        int insertPos = -1;

        // arg1 must always be there and an object
        ScriptValue obj1 = (ScriptValue) args.elementAt(0);
        arg1 = extractNode(obj1);
        if (arg1 == null) {
            context.invokeWithString("Error", "Object expected.");
        }

        // The parent-child tag rules are checked only for operations that insert.
        if ((0 != (options & 32)) && !this.isValidChild(arg1)) {
            context.invokeWithString("Error", "Invalid arguments.");
        }

        // arg2 is used in some combinations
        if (0 != (options & 2)) {
            ScriptValue obj2 = (ScriptValue) args.elementAt(1);
            // arg2 must be of type 1 or 64; with bit 4 set, extractNode may still yield null,
            // which leaves the position at -1 so the insert goes at the end.
            if (obj2 == null
                    || (obj2.getType() != 1 && obj2.getType() != 64)) {
                context.invokeWithString("Error", "Object expected.");
            }

            arg2 = extractNode(obj2);
            if (0 == (options & 4)) {
                if (arg2 == null) {
                    context.invokeWithString("Error", "Object expected.");
                }
            }
        }

        // Bits 32 and 64 together mean replaceChild, and replacing a node with itself returns it
        // unchanged.
        if ((96 == (options & 96)) && (arg1 == arg2)) {
            return context.wrap(arg2);
        }

        // find the position at which to insert (if optioned)
        if (0 != (options & 8)) {
            // For removeChild the node to remove must already be a child of this box.
            insertPos = this.children.indexOf(arg1);
            if (insertPos < 0) {
                context.invokeWithString("Error", "Object expected.");
            }
        } else if (0 != (options & 16)) {
            if (arg2 != null) {
                insertPos = this.children.indexOf(arg2);
                if (insertPos < 0) {
                    context.invokeWithString("Error", "Object expected.");
                }
            }
        }

        // perform removal (if optioned)
        if (0 != (options & 64)) {
            // Removal is by index, so replaceChild frees arg2's slot and arg1 is inserted at the
            // same index. For example, replacing b with x in [a, b, c] gives [a, c] and then [a,
            // x, c].
            this.fireNodeEvent(insertPos);
        }

        // perform the actual inserting if optioned
        if (0 != (options & 32)) {
            // addChildChecked refuses to insert an ancestor of this box and detaches the node from
            // its old DivElement parent first.
            if (!this.addChildChecked(arg1, insertPos)) {
                context.invokeWithString("Error", "Invalid arguments.");
            }
        }

        // done - return result

        ScriptValue res = context.wrap(((options & 128) != 0) ? arg2 : arg1);
        // Every operation that reaches this point relayouts the box, including a plain removal.
        this.relayout();
        return res;
    }

    /**
     * This function handles all methods of a DivElement.
     */
    public ScriptValue callMethod2(String method, Vector args) {
        // Without a script context the method returns null instead of reporting an error.
        ScriptContext context = this.getScriptContext();
        if (context == null) {
            return null;
        }

        // check method name
        if (method == null || method.length() == 0) {
            context.invokeWithString("Error", "Function expected.");
        }

        // perform the correct function
        if (method.equals("appendChild")) {
            // expects [HtmlElement element]
            if (args == null || args.size() != 1) {
                context.invokeWithString("Error", "Invalid arguments.");
            }

            // 0x20 is the insert bit alone, so appendChild inserts at -1, the end of the list.
            return performOperation(context, args, 0x20);
        } else if (method.equals("insertBefore")) {
            // expects [HtmlElement newElement, HtmlElement input]
            if (args == null || args.size() != 2) {
                context.invokeWithString("Error", "Invalid arguments.");
            }

            // 0x36 is insert, optional arg2 and position from arg2, so insertBefore places the new
            // node at the reference node's index or at the end when the reference is null.
            return performOperation(context, args, 0x36);
        } else if (method.equals("removeChild")) {
            // expects [HtmlElement input]
            if (args == null || args.size() != 1) {
                context.invokeWithString("Error", "Invalid arguments.");
            }

            // 0x48 is remove plus position from arg1, so removeChild deletes arg1 and returns it.
            return performOperation(context, args, 0x48);
        } else if (method.equals("replaceChild")) {
            // expects [HtmlElement newElement, HtmlElement input]
            if (args == null || args.size() != 2) {
                context.invokeWithString("Error", "Invalid arguments.");
            }

            // 0xF2 adds removal and returning arg2 to insertBefore's bits without the optional
            // flag, so replaceChild needs both nodes and returns the one replaced.
            return performOperation(context, args, 0xF2);
        } else if (method.equals("cloneNode")) {
            if (args == null || args.size() != 1) {
                context.invokeWithString("Error", "Invalid arguments.");
            }

            // The single argument is converted to a boolean; true makes the copy deep.
            ScriptValue b = ((ScriptValue) args.elementAt(0)).toBoolean();
            HtmlElement item = this.copyNode(b.getBoolean());
            return context.wrap(item);
        } else if (method.equals("hasChildNodes")) {
            // no arguments
            if (args != null && args.size() != 0) {
                context.invokeWithString("Error", "Invalid arguments.");
            }

            if (this.children.size() > 0) {
                return context.trueValue;
            } else {
                return context.falseValue;
            }
        } else if (method.equals("getElementsByTagName")) {
            return this.queryElementsByTagName(context, args);
        }

        // not a Element-method: try the base object
        return super.callMethod(method, args);
    }

    /**
     * getElementsByTagName 처리: 태그 이름이 같은 하위요소를 배열로 반환한다.
     */
    private ScriptValue queryElementsByTagName(ScriptContext context,
            Vector args) {
        // method only accepts one argument
        if (args == null || args.size() != 1) {
            context.invokeWithString("Error", "Invalid arguments.");
        }

        // The canvas document is handed to the case-insensitive matcher, and the whole subtree is
        // searched.
        BrowserScreen canvas = Navigator.getInstance().getCanvas();
        // grab the argument
        ScriptValue param = (ScriptValue) args.elementAt(0);
        String name = param.toStringValue().getString();
        if (name != null && name.length() != 0 && canvas != null) {
            DocumentObject pObj = canvas.document;
            // collect all elements with a matching name and convert them to a
            // JS Array
            ObjectMatcher m = new CaseInsensitiveMatcher(pObj, name);
            Vector elems = this.collectChildren(true, m);
            // The subtree search can match this box itself as the first entry, and only
            // descendants are returned.
            if (elems.size() > 0 && elems.elementAt(0) == this) {
                elems.removeElementAt(0);
            }
            return FunctionDispatcher.toScriptArray(context, elems);
        }

        // from here, either name was null/empty, or there is no canvas
        return context.getValue("Array").constructAsValue(new Vector());
    }

    /**
     * Get text as string appended for this control
     */
    public String getTextContent() {
        // Text is gathered only from Selectable children, in child order, and DivElement children
        // add their own subtree's text; an empty box yields an empty string.
        StringBuffer sb = new StringBuffer();
        HtmlElement item;
        for (int i = 0; i < this.children.size(); i++) {
            item = (HtmlElement) this.children.elementAt(i);
            if (item instanceof Selectable) {
                sb.append(((Selectable) item).getTextContent());
            }
        }
        return sb.toString();
    }

    /**
     * The sink is set on this node and then on each child; getChild cannot return null here
     * because the index stays within size.
     */
    protected final void setEventSink(FormElement node) {
        super.setEventSink(node);

        HtmlElement item;
        int i = 0;
        int size = this.children.size();
        do {
            if (i >= size) {
                break;
            }
            item = this.getChild(i);
            item.setEventSink(node);
            i++;
        } while (true);
    }

    /**
     * The existing children are detached and unregistered first, so the box ends up with exactly
     * one TextNode holding the given string.
     */
    public void setName(String name) {
        this.onDetach();
        this.addChild((HtmlElement) new TextNode(name));
        this.relayout();
    }

    /**
     * Unlike moveTo, this shifts every child by the same amount, fixed-position children included.
     */
    public final void offsetBy(int dx, int dy) {
        super.offsetBy(dx, dy);

        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            HtmlElement child = (HtmlElement) (this.children.elementAt(i));
            child.offsetBy(dx, dy);
        }
    }

    /**
     * 스타일 플래그를 설정하고 모든 하위요소에도 설정한다.
     *
     * @see HtmlElement#setStyleFlag(int)
     */
    protected final void setStyleFlag(int value) {
        // insertChild relies on this recursion when it copies bit 4 into a new child's subtree.
        super.setStyleFlag(value);

        HtmlElement child;
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            child = (HtmlElement) this.children.elementAt(i);
            child.setStyleFlag(value);
        }
    }

    /**
     * 스타일 플래그를 해제하고 모든 하위요소에서도 해제한다.
     *
     * @see HtmlElement#clearStyleFlag(int)
     */
    protected final void clearStyleFlag(int value) {
        super.clearStyleFlag(value);

        HtmlElement child;
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            child = (HtmlElement) this.children.elementAt(i);
            child.clearStyleFlag(value);
        }
    }

    public void onPropertyChanged(int propertyID, Object value) {
        super.onPropertyChanged(propertyID, value);
        // Short.MIN_VALUE is passed as the type to every child. Only inherited properties (low
        // byte below 16) are handed down; display and the like stay on this node.
        short type = -32768;

        HtmlElement child;
        // Only the low byte of the id is checked. For example, 0x10005 has low byte 5 and reaches
        // the children, while 0x10012 has low byte 18 and stays on this node.
        int size = (propertyID & 255) < 16 ? this.children.size() : 0;
        for (int i = 0; i < size; i++) {
            child = (HtmlElement) this.children.elementAt(i);
            child.setStyleProperty(type, propertyID, value);
        }
    }

    /**
     * @see HtmlElement#addChangeFlag(short)
     */
    public void addChangeFlag(short mask) {
        // This node gets the given mask, but children always get mask 8, which then spreads
        // through their own subtrees.
        super.addChangeFlag(mask);

        HtmlElement child;
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            child = (HtmlElement) this.children.elementAt(i);
            child.addChangeFlag((short) 8);
        }
    }

    /**
     * Returns a literal for the given property name. Used for handling
     * properties of the JavaObject.
     */
    public ScriptValue getProperty(String name) {
        // Without a script context the method returns null.
        ScriptContext context = this.getScriptContext();
        if (context == null) {
            return null;
        }

        if (name.equals("innerText") || name.equals("nodeValue")
                || name.equals("textContent")) {
            return new ScriptValue(context, this.getTextContent());
        } else if (name.equals("childNodes")) {
            // childNodes is built from the live children vector at the time of the call.
            return FunctionDispatcher.toScriptArray(context, this.children);
        } else if (name.equals("firstChild")) {
            if (this.children.size() == 0) {
                return context.undefinedResult;
            }

            return context.wrap((HtmlElement) (this.children.firstElement()));
        } else if (name.equals("lastChild")) {
            if (this.children.size() == 0) {
                return context.undefinedResult;
            }

            return context.wrap((HtmlElement) (this.children.lastElement()));
        } else if (name.equals("appendChild")
                || name.equals("insertBefore")
                || name.equals("removeChild")
                || name.equals("replaceChild")
                || name.equals("cloneNode")
                || name.equals("hasChildNodes")
                || name.equals("getElementsByTagName")) {
            // Method names resolve to a ScriptAction that holds this node and the method name.
            return new ScriptValue(context, new ScriptAction(context, this,
                    name));
        }

        return super.getProperty(name);
    }

    /**
     * Sets the given property name to the given value. 'innerText',
     * 'nodeValue' and 'textContent' replace the children with a text node;
     * other properties are handled by the base object.
     */
    public void setProperty(String name, ScriptValue v) {
        // Assigning any of the three text properties replaces all children through setName, which
        // also relayouts the box.
        if (name.equals("innerText") || name.equals("nodeValue")
                || name.equals("textContent")) {
            this.setName(v.toStringValue().getString());
            return;
        }

        super.setProperty(name, v);
    }

    /**
     * For method invocations of DivElement objects. It collects the method
     * calls to this object and makes the appropriate, method specific handler.
     */
    public ScriptValue callMethod(String methodName, Vector args) {
        // callMethod2 passes unknown names to super.callMethod and not to this override, so the
        // two never call each other in a loop.
        return this.callMethod2(methodName, args);
    }

    /**
     * If pChild is not a child of <code>this</code>, insert it at position pos.
     * If pos == -1, insert at the end.
     *
     * @param child
     *            the child to insert
     * @param pos
     *            the position where to insert
     */
    private boolean addChildChecked(HtmlElement child, int pos) {
        // The walk goes up only through DivElement parents, refusing a node that is an ancestor of
        // this box, and stops at the first parent of another type.
        LayoutContext p = this.parent;

        while (p != null) {
            if (p == child) {
                // the element is an ancestor of this node
                return false;
            }

            if (!(p instanceof DivElement)) {
                break;
            }

            p = ((DivElement) p).parent;
        }

        int oldPos = this.children.indexOf(child);
        // If the node is already in this list before the target, detaching it shifts the later
        // indices down by one. For example, moving a before d in [a, b, c, d] turns position 3
        // into 2, so [b, c, d] becomes [b, c, a, d]. Position -1 is never adjusted.
        if (oldPos >= 0 && oldPos < pos) {
            pos--;
        }
        LayoutContext oldChild = child.parent;
        if (oldChild != null) {
            // A node whose old parent is not a DivElement keeps that parent's bookkeeping; only
            // DivElement parents detach it here.
            if (oldChild instanceof DivElement) {
                ((DivElement) oldChild).detachChild(child);
            }
        }

        this.insertChild(child, pos);
        return true;
    }

    /**
     * Checks whether pChild is an allowed thing to add as child (allowed by
     * parents element).
     */
    private boolean isValidChild(HtmlElement child) {
        // TABLE accepts only TR, TR only TD or TH, and UL or OL only LI, using exact,
        // case-sensitive tag comparison; any other tag accepts any child.
        boolean ret = true;

        String childname = child.tagName;
        if (this.tagName.equals("TABLE")) {
            ret = childname.equals("TR");
        } else if (this.tagName.equals("TR")) {
            ret = childname.equals("TD") || childname.equals("TH");
        } else if (this.tagName.equals("UL") || this.tagName.equals("OL")) {
            ret = childname.equals("LI");
        }

        return ret;
    }

    public void insertChild(HtmlElement child, int position) {
        // The parent is set before the child is listed. Position -1 appends, and any other value
        // must lie in 0..size or insertElementAt throws.
        child.setParentNode(this);

        if (position == -1) {
            this.children.addElement(child);
        } else {
            this.children.insertElementAt(child, position);
        }

        // Only bit 4 of this node's flags is passed down, recursively for DivElement children;
        // neither duplicates nor an old parent are checked here, which addChildChecked handles.
        child.setStyleFlag(this.flags & 4);

        // Registration runs last, so it covers the child's whole subtree once the child is
        // attached.
        child.registerId();
    }

}
