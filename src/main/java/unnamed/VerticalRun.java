/*
 * Vertical run of a widget. d() links the nodes h and i (start and end in d()), centerTarget and
 * the size node e to anchors, the parent or the horizontal run d. a() then fills in sizes and
 * positions once the nodes they depend on have values, and e() copies the start value back into
 * the widget. f() and resetState() clear the nodes so the run can be solved again; only resetState
 * also clears each node's j flag.
 */
package unnamed;

/**
 * Resolves the vertical position and height of a widget.
 */
public final class VerticalRun extends bn6 {
    /**
     * Linked to the baseline target, or to start at offset d0 when the widget's F flag is set; f()
     * and resetState() clear it along with h and i.
     */
    public bc1 centerTarget;
    /**
     * Created in d() only when the widget's F flag is set; passed as the last argument of c()
     * whenever centerTarget and start are chained to each other.
     */
    public bu helper;

    public VerticalRun(qu0 widget) {
        super(widget);
    }

    /**
     * Clears c, calls c() on h, i, centerTarget and e, and sets g false; unlike resetState() it
     * leaves the nodes' j flags untouched.
     */
    @Override
    public final void f() {
        this.c = null;
        this.h.c();
        this.i.c();
        this.centerTarget.c();
        this.e.c();
        this.g = false;
    }

    /**
     * True for any behaviour other than MATCH_CONSTRAINT; under MATCH_CONSTRAINT only a widget t
     * of 0 gives true, so t of 2 or 3 gives false.
     */
    @Override
    public final boolean k() {
        qu0.a verticalBehaviour = d;
        qu0.a dimensionBehaviour = qu0.a.MATCH_CONSTRAINT;
        boolean dependent;
        if (verticalBehaviour == dimensionBehaviour) {
            dependent = this.b.t == 0;
        } else {
            dependent = true;
        }
        return dependent;
    }

    /**
     * Same node clearing as f() plus j set false on h, i, centerTarget and e; c is kept as it is.
     */
    public final void resetState() {
        this.g = false;
        bc1 dependencyNode = this.h;
        dependencyNode.c();
        dependencyNode.j = false;
        dependencyNode = this.i;
        dependencyNode.c();
        dependencyNode.j = false;
        dependencyNode = this.centerTarget;
        dependencyNode.c();
        dependencyNode.j = false;
        this.e.j = false;
    }

    /**
     * When j's ordinal is 3 this hands the widget's L and N to l() and returns. Otherwise it first
     * tries to size e from a ratio or percent, then places h and i from their first targets.
     */
    @Override
    public final void a(zb1 system) {
        switch (j.ordinal()) {
            case 3:
                qu0 constraintWidget = this.b;
                l(constraintWidget.L, constraintWidget.N, 1);
                return;
        }

        bf1 representation = this.e;
        qu0.a matchConstraint = qu0.a.MATCH_CONSTRAINT;
        // Sizing happens only while e has c set, has no j yet and d is MATCH_CONSTRAINT.
        if (representation.c &&
            !representation.j &&
            this.d == matchConstraint) {
            qu0 containerWidget = this.b;
            int type = containerWidget.t;
            if (type != 2) {
                // t of 3 takes the size from the horizontal run's d.e scaled by Z; t of 2 (the
                // else branch) uses the parent's e.e times A; other types size nothing here.
                if (type == 3) {
                    // size derived from the other dimension
                    bc1 otherDimension = containerWidget.d.e;
                    if (otherDimension.j) {
                        int ratioSide = containerWidget.a0;
                        int size;
                        // An a0 of 0 multiplies and -1 or 1 divides: with otherDimension.g 200 and
                        // Z 1.5, side 0 gives (int) 300.5 = 300 and side 1 gives (int) 133.8 =
                        // 133; any other a0 gives 0.
                        if (ratioSide != -1) {
                            if (ratioSide == 0) {
                                size = (int) (otherDimension.g * containerWidget.Z + 0.5f);
                            } else if (ratioSide != 1) {
                                size = 0;
                            } else {
                                size = (int) (otherDimension.g / containerWidget.Z + 0.5f);
                            }
                        } else {
                            size = (int) (otherDimension.g / containerWidget.Z + 0.5f);
                        }
                        representation.d(size);
                    }
                }
            } else {
                // size derived from the parent's height
                qu0 verticalParent = containerWidget.W;
                if (verticalParent != null) {
                    bc1 parentDimension = verticalParent.e.e;
                    if (parentDimension.j) {
                        // Rounds half up: a parent value of 800 with A 0.25 gives (int) 200.5 =
                        // 200.
                        representation.d((int) (parentDimension.g *
                                                containerWidget.A +
                                                0.5f));
                    }
                }
            }
        }
        bc1 dependencyNode = this.h;
        if (dependencyNode.c) {
            bc1 node2 = this.i;
            if (node2.c) {
                // Nothing is left to do when both ends and the size already have j set.
                if (dependencyNode.j && node2.j && representation.j) {
                    return;
                }
                // With s of 0 and z() false, the size is the gap between the targets plus offsets:
                // a start target of 100 with f 8 and an end target of 500 with f -8 give 108, 492
                // and size 384.
                if (!representation.j &&
                    this.d == matchConstraint &&
                    this.b.s == 0 &&
                    !this.b.z()) {
                    bc1 startTarget = (bc1) dependencyNode.l.get(0);
                    bc1 endTarget = (bc1) node2.l.get(0);
                    int startPos = startTarget.g + dependencyNode.f;
                    int endPos = endTarget.g + node2.f;
                    dependencyNode.d(startPos);
                    node2.d(endPos);
                    representation.d(endPos - startPos);
                    return;
                }
                // When a_4 is 1 the size is the smaller of the gap and e.m: a gap of 150 against m
                // 200 sets 150, a gap of 250 sets 200.
                if (!representation.j &&
                    this.d == matchConstraint &&
                    this.a_4 == 1 &&
                    dependencyNode.l.size() > 0 &&
                    node2.l.size() > 0) {
                    bc1 startTarget = (bc1) dependencyNode.l.get(0);
                    bc1 endTarget = (bc1) node2.l.get(0);
                    int startPos = startTarget.g + dependencyNode.f;
                    int available = endTarget.g + node2.f - startPos;
                    int contentSize = representation.m;
                    if (available < contentSize) {
                        representation.d(available);
                    } else {
                        representation.d(contentSize);
                    }
                }
                // Placement needs e to have j; without it the method stops here until a later
                // call.
                if (!representation.j) {
                    return;
                }
                // Places h in the gap by the widget's bias h0 and i at h plus the size: a gap of
                // 100 to 500, size 100 and bias 0.3 give (int) (300 * 0.3 + 100.5) = 190 and 290.
                if (dependencyNode.l.size() > 0 && node2.l.size() > 0) {
                    bc1 startTarget = (bc1) dependencyNode.l.get(0);
                    bc1 endTarget = (bc1) node2.l.get(0);
                    int startPos = startTarget.g + dependencyNode.f;
                    int endPos = endTarget.g + node2.f;
                    float bias = this.b.h0;
                    // When both ends point at the same node, the offsets are dropped and the bias
                    // forced to 0.5, so the widget is centred on that node.
                    if (startTarget == endTarget) {
                        startPos = startTarget.g;
                        endPos = endTarget.g;
                        bias = 0.5f;
                    }
                    dependencyNode.d((int) ((endPos - startPos -
                                             representation.g) *
                                            bias +
                                            (startPos + 0.5f)));
                    node2.d(dependencyNode.g + representation.g);
                }
            }
        }
    }

    /**
     * Tries to give e a value directly (l() when a_4 is set, the parent for MATCH_PARENT, l() for
     * FIXED). If e then has j, the nodes are linked straight to anchors and the method returns;
     * otherwise e and the nodes are registered as dependents for a(). The anchors are checked as
     * top with bottom, top only, bottom only, baseline, then the parent.
     */
    @Override
    public final void d() {
        qu0 widget = this.b;
        bf1 representation = this.e;
        if (widget.a_4) {
            representation.d(widget.l());
        }
        boolean resolved = representation.j;
        qu0.a matchParent = qu0.a.MATCH_PARENT;
        qu0.a fixed = qu0.a.FIXED;
        qu0.a matchConstraint = qu0.a.MATCH_CONSTRAINT;
        bc1 end = this.i;
        bc1 start = this.h;
        if (!resolved) {
            widget = this.b;
            // d takes the widget's V[1], and the F flag decides whether a helper is created for
            // centerTarget.
            this.d = widget.V[1];
            if (widget.F) {
                this.helper = new bu(this);
            }
            qu0.a dimensionBehaviour = this.d;
            if (dimensionBehaviour != matchConstraint) {
                if (dimensionBehaviour == matchParent) {
                    qu0 parent = this.b.W;
                    // MATCH_PARENT under a FIXED parent sizes from the parent minus both margins:
                    // a parent l() of 1000 with L.e() 16 and N.e() 24 gives 960, and start and end
                    // are linked to the parent's h and i with those offsets.
                    if (parent != null && parent.V[1] == fixed) {
                        int size = parent.l() - this.b.L.e() - this.b.N.e();
                        bn6.b(start, parent.e.h, this.b.L.e());
                        bn6.b(end, parent.e.i, -this.b.N.e());
                        representation.d(size);
                        return;
                    }
                }
                if (dimensionBehaviour == fixed) {
                    representation.d(this.b.l());
                }
            }
        } else if (this.d == matchParent) {
            widget = this.b;
            qu0 parent = widget.W;
            // Even when e already has j, a MATCH_PARENT run under a FIXED parent only links start
            // and end to the parent and returns.
            if (parent != null && parent.V[1] == fixed) {
                bn6.b(start, parent.e.h, widget.L.e());
                bn6.b(end, parent.e.i, -this.b.N.e());
                return;
            }
        }
        resolved = representation.j;
        bc1 center = this.centerTarget;
        // With e valued, each branch links nodes through bn6.b with fixed offsets and returns, so
        // no node waits on e.
        if (resolved) {
            widget = this.b;
            if (widget.a_4) {
                ou0[] anchors = widget.S;
                ou0 topAnchor = anchors[2];
                ou0 topTarget = topAnchor.f;
                // Top and bottom both connected: when z() is true only the offsets f are stored;
                // otherwise start and end are linked to their targets and their b flags set.
                if (topTarget != null && anchors[3].f != null) {
                    if (widget.z()) {
                        start.f = this.b.S[2].e();
                        end.f = -this.b.S[3].e();
                    } else {
                        bc1 startTarget = bn6.h(this.b.S[2]);
                        if (startTarget != null) {
                            bn6.b(start, startTarget, this.b.S[2].e());
                        }
                        bc1 endTarget = bn6.h(this.b.S[3]);
                        if (endTarget != null) {
                            bn6.b(end, endTarget, -this.b.S[3].e());
                        }
                        start.b = true;
                        end.b = true;
                    }
                    qu0 widget2 = this.b;
                    if (widget2.F) {
                        bn6.b(center, start, widget2.d0);
                    }
                    return;
                }
                if (topTarget != null) {
                    bc1 target = bn6.h(topAnchor);
                    if (target != null) {
                        bn6.b(start, target, this.b.S[2].e());
                        // Top only: end is linked to start with the size representation.g as its
                        // offset.
                        bn6.b(end, start, representation.g);
                        qu0 widget2 = this.b;
                        if (widget2.F) {
                            bn6.b(center, start, widget2.d0);
                            return;
                        }
                    }
                    return;
                }
                ou0 bottomAnchor = anchors[3];
                if (bottomAnchor.f != null) {
                    bc1 target = bn6.h(bottomAnchor);
                    if (target != null) {
                        bn6.b(end, target, -this.b.S[3].e());
                        // Bottom only mirrors the top case: start is linked to end at minus the
                        // size.
                        bn6.b(start, end, -representation.g);
                    }
                    qu0 widget2 = this.b;
                    if (widget2.F) {
                        bn6.b(center, start, widget2.d0);
                    }
                    return;
                }
                ou0 baselineAnchor = anchors[4];
                if (baselineAnchor.f != null) {
                    bc1 target = bn6.h(baselineAnchor);
                    if (target != null) {
                        bn6.b(center, target, 0);
                        // Baseline: centerTarget takes the target with no offset, start sits at
                        // -d0 from it and end follows start by the size.
                        bn6.b(start, center, -this.b.d0);
                        bn6.b(end, start, representation.g);
                    }
                    return;
                }
                // Nothing connected: a widget that is not an ec2, has a parent W and has no CENTER
                // target gets start linked to the parent's h at t().
                if (!(widget instanceof ec2) && widget.W != null && widget.j(ou0.a.CENTER).f == null) {
                    qu0 widget2 = this.b;
                    bn6.b(start, widget2.W.e.h, widget2.t());
                    bn6.b(end, start, representation.g);
                    qu0 widget3 = this.b;
                    if (widget3.F) {
                        bn6.b(center, start, widget3.d0);
                        return;
                    }
                }
                return;
            }
        }
        // No value for e under MATCH_CONSTRAINT: t of 3 (unless z() is true or s is 3) makes e
        // depend on the horizontal run's size node, and t of 2 on the parent's e.e; both add start
        // and end to e.k and set e.b. Every other case calls e.b(this).
        if (!resolved && this.d == matchConstraint) {
            widget = this.b;
            int type = widget.t;
            if (type != 2) {
                if (type == 3 && !widget.z()) {
                    qu0 widget2 = this.b;
                    if (widget2.s != 3) {
                        bc1 otherDimension = widget2.d.e;
                        representation.l.add(otherDimension);
                        otherDimension.k.add(representation);
                        representation.b = true;
                        representation.k.add(start);
                        representation.k.add(end);
                    }
                }
            } else {
                qu0 parent = widget.W;
                if (parent != null) {
                    bc1 parentDimension = parent.e.e;
                    representation.l.add(parentDimension);
                    parentDimension.k.add(representation);
                    representation.b = true;
                    representation.k.add(start);
                    representation.k.add(end);
                }
            }
        } else {
            representation.b(this);
        }
        widget = this.b;
        ou0[] anchors = widget.S;
        ou0 topAnchor = anchors[2];
        ou0 topTarget = topAnchor.f;
        // Top and bottom both connected: unless z() is true, this run is registered on both
        // targets through b(this) and j set to CENTER.
        if (topTarget != null && anchors[3].f != null) {
            if (widget.z()) {
                start.f = this.b.S[2].e();
                end.f = -this.b.S[3].e();
            } else {
                bc1 startTarget = bn6.h(this.b.S[2]);
                bc1 endTarget = bn6.h(this.b.S[3]);
                if (startTarget != null) {
                    startTarget.b(this);
                }
                if (endTarget != null) {
                    endTarget.b(this);
                }
                this.j = bn6.a.CENTER;
            }
            if (this.b.F) {
                c(center, start, 1, this.helper);
            }
        } else if (topTarget != null) {
            bc1 target = bn6.h(topAnchor);
            if (target != null) {
                bn6.b(start, target, this.b.S[2].e());
                // c() links end to start with multiplier 1 through e, so end waits on the size
                // rather than on a fixed offset.
                c(end, start, 1, representation);
                if (this.b.F) {
                    c(center, start, 1, this.helper);
                }
                // With a positive ratio Z and the horizontal run also MATCH_CONSTRAINT, e and d.e
                // are cross-linked and e's a_4 is set to this run.
                if (this.d == matchConstraint) {
                    qu0 containerWidget = this.b;
                    if (containerWidget.Z > 0.0f) {
                        bn6 horizontalRun = containerWidget.d;
                        if (horizontalRun.d == matchConstraint) {
                            horizontalRun.e.k.add(representation);
                            representation.l.add(this.b.d.e);
                            representation.a_4 = this;
                        }
                    }
                }
            }
        } else {
            ou0 bottomAnchor = anchors[3];
            if (bottomAnchor.f != null) {
                bc1 target = bn6.h(bottomAnchor);
                if (target != null) {
                    bn6.b(end, target, -this.b.S[3].e());
                    // Bottom only: start is derived from end with -1 times e.
                    c(start, end, -1, representation);
                    if (this.b.F) {
                        c(center, start, 1, this.helper);
                    }
                }
            } else {
                ou0 baselineAnchor = anchors[4];
                if (baselineAnchor.f != null) {
                    bc1 target = bn6.h(baselineAnchor);
                    if (target != null) {
                        bn6.b(center, target, 0);
                        // Baseline: start is derived from centerTarget through helper with -1,
                        // then end from start through e.
                        c(start, center, -1, this.helper);
                        c(end, start, 1, representation);
                    }
                } else if (!(widget instanceof ec2)) {
                    qu0 parent = widget.W;
                    if (parent != null) {
                        bn6.b(start, parent.e.h, widget.t());
                        c(end, start, 1, representation);
                        if (this.b.F) {
                            c(center, start, 1, this.helper);
                        }
                        if (this.d == matchConstraint) {
                            qu0 widget3 = this.b;
                            if (widget3.Z > 0.0f) {
                                bn6 horizontalRun = widget3.d;
                                if (horizontalRun.d == matchConstraint) {
                                    horizontalRun.e.k.add(representation);
                                    representation.l.add(this.b.d.e);
                                    representation.a_4 = this;
                                }
                            }
                        }
                    }
                }
            }
        }
        // A size node with no dependencies left in l is marked c, which a() checks before sizing
        // from a ratio or percent.
        if (representation.l.size() == 0) {
            representation.c = true;
        }
    }

    /**
     * Copies h.g into the widget's c0 only when h has j set; otherwise c0 keeps its value.
     */
    @Override public final void e() {
        bc1 dependencyNode = this.h;
        if(dependencyNode.j) this.b.c0 = dependencyNode.g;
    }

    @Override
    public final String toString() {
        return "VerticalRun " + this.b.k0;
    }
}
