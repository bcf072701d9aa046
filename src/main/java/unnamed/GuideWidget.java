/*
 * Layout guideline widget with a single anchor, either K or L by orientation, which it places in a
 * linear system relative to its parent. Its position comes from one of three settings, checked in
 * order: a begin offset, an end offset, or a percent, where -1 means unset. setMargin marks the
 * widget dirty. While the widget is dirty and the anchor's c flag is set, the next c call pins the
 * anchor to its resolved value instead of adding offset constraints. R then writes the solved
 * position into b0 for orientation 1, or into c0 otherwise.
 */
package unnamed;

import java.util.ArrayList;

public final class GuideWidget extends qu0
{
	public ou0 anchor;
	public boolean dirty;
	public float guidePercent;
	public int guideBegin      ;
	public int guideEnd        ;
	public int orientation;
  
	public GuideWidget()
	{
		this.guidePercent = -1.0F;
		this.guideBegin   = -1;
		this.guideEnd     = -1;
		// Starts with orientation 0 and anchor L. The only entry of T and every slot of S point at
		// that one anchor.
		this.anchor       = L;
		this.orientation  = 0;
		this.T.clear();
		this.T.add(this.anchor);
		int length = this.S.length;
		for (int i = 0; i < length; i++) {
	        this.S[i] = this.anchor;
	    }
	}
  
	@Override
	public final boolean B()
	{
		return this.dirty;
	}
  
	@Override
	public final boolean C()
	{
		return this.dirty;
	}
  
	@Override
	public final void R(s73 linearSystem, boolean optimize)
	{
		// Without a parent there is nothing to read back.
		if (this.W == null) {
			return;
		}
		ou0 constraintAnchor = this.anchor;
		// getClass() only forces a null check on linearSystem, because s73.n is called statically.
		linearSystem.getClass();
		int position = s73.n(constraintAnchor);
		if (this.orientation == 1) {
			this.b0 = position;
			this.c0 = 0;
			this.M(this.W.l());
			this.P(0);
		} else {
			this.b0 = 0;
			this.c0 = position;
			this.P(this.W.r());
			this.M(0);
		}
	}
  
	public final void setMargin(int margin)
	{
		this.anchor.l(margin);
		this.dirty = true;
	}
  
	public final void setOrientation(int orientation)
	{
		// Setting the same orientation does nothing. Otherwise the anchor becomes K for 1 and L
		// for any other value, and T and S are rebuilt to point at it.
		if (this.orientation == orientation) {
			return;
		}
		this.orientation = orientation;
		ArrayList<ou0> arrayList = this.T;
		arrayList.clear();
		if (this.orientation == 1) {
			this.anchor = K;
		} else {
			this.anchor = L;
		}
		arrayList.add(this.anchor);
		ou0[] constraintAnchors = this.S;
		int length = constraintAnchors.length;
		for (int i = 0; i < length; i++) {
	        constraintAnchors[i] = this.anchor;
	    }
	}
  
	@Override
	public final void c(s73 linearSystem, boolean optimize)
	{
		qu0 constraintWidget = this.W;
		// The parent is cast to ru0, so a parent of any other qu0 subtype throws
		// ClassCastException here.
		qu0 container = (ru0)constraintWidget;
		if (container == null) {
			return;
		}
		ou0 beginAnchor = container.j(ou0.a.LEFT);
		ou0 endAnchor = container.j(ou0.a.RIGHT);
		qu0 parentWidget = this.W;
		qu0.a dimensionBehaviour = qu0.a.WRAP_CONTENT;
		// parentWraps tells whether the parent wraps content along the guide's axis. It checks
		// V[0] with LEFT/RIGHT for orientations other than 0, and V[1] with TOP/BOTTOM for
		// orientation 0.
		boolean parentWraps = parentWidget != null && parentWidget.V[0] == dimensionBehaviour;
		if (this.orientation == 0) {
			beginAnchor = container.j(ou0.a.TOP);
			endAnchor = container.j(ou0.a.BOTTOM);
			qu0 parentWidget2 = this.W;
			parentWraps = parentWidget2 != null && parentWidget2.V[1] == dimensionBehaviour;
		}
		ou0 constraintAnchor = this.anchor;
		// In the dirty path the anchor variable is fixed to anchor.d() and only the wrap-content
		// relations are added. Then dirty is cleared and the offset constraints below are skipped.
		if (this.dirty && constraintAnchor.c) {
			kl5 startVar = linearSystem.k(constraintAnchor);
			linearSystem.d(startVar, this.anchor.d());
			if (this.guideBegin != -1) {
				if (parentWraps) {
					linearSystem.f(linearSystem.k(endAnchor), startVar, 0, 5);
				}
			} else if (this.guideEnd != -1 && parentWraps) {
				kl5 startVar2 = linearSystem.k(endAnchor);
				linearSystem.f(startVar, linearSystem.k(beginAnchor), 0, 5);
				linearSystem.f(startVar2, startVar, 0, 5);
			}
			this.dirty = false;
			return;
		}
		// guideBegin takes precedence over guideEnd, which takes precedence over guidePercent.
		// With all three unset, no constraint is added.
		if (this.guideBegin != -1) {
			kl5 startVar2 = linearSystem.k(this.anchor);
			kl5 startVar3 = linearSystem.k(beginAnchor);
			int guideBegin = this.guideBegin;
			linearSystem.e(startVar2, startVar3, guideBegin, 8);
			if (parentWraps) {
				linearSystem.f(linearSystem.k(endAnchor), startVar2, 0, 5);
				return;
			}
		} else {
			if (this.guideEnd != -1) {
				kl5 startVar2 = linearSystem.k(this.anchor);
				kl5 startVar3 = linearSystem.k(endAnchor);
				// The end offset is negated, so a guideEnd of 20 is passed as -20 relative to the
				// end anchor's variable.
				int guideEnd = -this.guideEnd;
				linearSystem.e(startVar2, startVar3, guideEnd, 8);
				if (parentWraps) {
					linearSystem.f(startVar2, linearSystem.k(beginAnchor), 0, 5);
					linearSystem.f(startVar3, startVar2, 0, 5);
					return;
				}
			} else if (this.guidePercent != -1.0f) {
				kl5 startVar2 = linearSystem.k(this.anchor);
				kl5 startVar3 = linearSystem.k(endAnchor);
				float guidePercent = this.guidePercent;
				// The row gets coefficient -1 on the guide and guidePercent on the end anchor,
				// which ties the guide to a fraction of the end position. For example, 0.5 with an
				// end of 800 gives 400.
				do_ row = linearSystem.l();
				row.d.k(startVar2, -1.0f);
				row.d.k(startVar3, guidePercent);
				linearSystem.c(row);
			}
		}
	}
  
	@Override
	public final boolean d()
	{
		return true;
	}
  
	@Override
	public final ou0 j(ou0.a type)
	{
		// Ordinals 1 and 3 return the anchor only for orientation 1, and ordinals 2 and 4 only for
		// orientation 0. Any other type, or the other orientation, returns null.
		switch (type.ordinal()) {
			case 1:
            case 3:
    			if (this.orientation == 1) {
    				return this.anchor;
    			}
    			return null;
			case 2:
            case 4:
    			if (this.orientation == 0) {
    				return this.anchor;
    			}
    			return null;
			default:
    			return null;
		}
	}
  
}
