package io.github.melbevik.data;

import io.github.melbevik.geom.Location2D;
import io.github.melbevik.geom.Range2D;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Implementation of QuadTree.
 * 
 * "An empty point-region quadtree consists of a single empty node.
 * Inserting an item p into an empty leaf node e associates item p with the node 
 * and the node stores the bounding box of p. 
 * To insert an item into a non-empty leaf node e, 
 * first the leaf node becomes an internal node, 
 * then each of the two items is inserted into the proper quadrant of that node 
 * depending on the bounding boxes of the items.
 * To insert a region item r, insertion starts from the root, 
 * following the tree branches for as long as the bounding box of r 
 * intersects with the bounding box of the current node.
 * If the intersected node is a leaf node containing an item point that coincides
 * with the region to be inserted, then the node becomes an internal node 
 * and the original item is then inserted into all child quadrants left of and 
 * below its extent.
 * Similarly, the new region item r is inserted into all child quadrants left 
 * of and below its extent. 
 * In other words, the new item and coinciding existing item always end up in 
 * two or more leaf nodes whose regions are the same as their own."
 * 
 * 
 * This implementation does not satisfy the condition above.
 * A non-empty node keeps its item when it is subdivided, and each further item
 * is inserted into one of its subquadrants.
 * Consequently, a node can have at most one value at any time.
 * 
 * @param <L>
 */
public class QuadTree<L extends Location2D> extends Range2D implements Searchable2D, Ranged2D {

    /**
     * The node is its own bounds, and getRange() returns this. point is the item stored here; it
     * stays when the node is subdivided, so internal nodes hold items too.
     */
    protected L point = null;

    /*
     *  Top-left quadrant is the one with low values of both x and y.
     *  Bottom-right quadrant is the one with high values of both x and y.
     *  Coordinates in spaces with standard orientation (value of x increases 
     *  from left to right, and value of y increases from bottom to top) and in 
     *  spaces with screen orientation (value of x increases from left to right,
     *  and value of y increases from top to bottom) are interpreted the same way. 
     */
    protected QuadTree<L> topLeft;
    protected QuadTree<L> topRight;
    protected QuadTree<L> bottomLeft;
    protected QuadTree<L> bottomRight;

    /**
     * True until subdivide(); an internal node always has all four children.
     */
    private boolean leaf = true;

    public QuadTree(Range2D range) {
        super(range);
    }

    public QuadTree(double x, double y, double w, double h) {
        this(new Range2D(x, y, w, h));
    }

    public QuadTree(Collection<L> data) {
        this(new Range2D(data));

        // to make sure all data points fall inside the range, extend the range by determined delta extensions
        double ex = getWidth() * 0.0001;
        double ey = getHeight() * 0.0001;
        // Example: width 200 gives ex = 0.02, so x spans [x - 0.02, x + 200.02]. A zero width or
        // height leaves that axis unextended.
        extendTo(getX() - ex, getY() - ey); // extend to top-left
        extendTo(getBx() + ex, getBy() + ey); // extend to bottom-right

        // Insertion must follow the extension, or points on the original edges could be rejected.
        insertAll(data);
    }

    public final void insertAll(Collection<L> data) {
        for (L item : data) {
            insert(item);
        }
    }

    public L getPoint() {
        return point;
    }

    public QuadTree<L> getTopLeft() {
        return topLeft;
    }

    public QuadTree<L> getTopRight() {
        return topRight;
    }

    public QuadTree<L> getBottomLeft() {
        return bottomLeft;
    }

    public QuadTree<L> getBottomRight() {
        return bottomRight;
    }

    public boolean isLeaf() {
        return leaf;
    }

    public boolean isEmpty() {
        return point == null;
    }

    /**
     * Returns false for null or for a location outside this node. An occupied leaf is split first;
     * the existing point stays here and the new item moves down. Equal locations each go one level
     * deeper, so n copies form a chain n - 1 levels deep.
     */
    public boolean insert(L item) {
        boolean inserted = false;
        if (item != null && contains(item)) { // item location must be within this range
            if (isEmpty()) {
                point = item;
                return true;
            }
            if (isLeaf()) {
                subdivide();
            }
            inserted = insertIntoSubquardants(item);
        }
        return inserted;
    }

    protected boolean insertIntoSubquardants(L item) {
        // Short-circuit order decides ties: an item on a shared border goes only to the first
        // child, in this order, that accepts it. The exception means no child accepted a point
        // this node accepted.
        boolean inserted = topLeft.insert(item)
                || topRight.insert(item)
                || bottomLeft.insert(item)
                || bottomRight.insert(item);
        if (!inserted) {
            throw new IllegalStateException("Item should have been inserted into at least one sub-quadrant.");
        }
        return inserted;
    }

    /**
     * Each child is half the width and height, e.g. a 100 x 50 node gives four 50 x 25 children.
     */
    protected void subdivide() {
        if (point == null) {
            throw new IllegalStateException("Empty QuadTree should not be subdivided. Add an item first.");
        }
        // all subquadrants are initialized at once when a non-empty leaf is subdivided
        topLeft = subquad(getX(), getY(), getWidth() / 2, getHeight() / 2);
        topRight = subquad(getCx(), getY(), getWidth() / 2, getHeight() / 2);
        bottomLeft = subquad(getX(), getCy(), getWidth() / 2, getHeight() / 2);
        bottomRight = subquad(getCx(), getCy(), getWidth() / 2, getHeight() / 2);
        leaf = false;
    }

    /**
     * Factory hook; subclasses override it so their children share their type.
     */
    protected QuadTree<L> subquad(double x, double y, double w, double h) {
        return new QuadTree<>(x, y, w, h);
    }

    /**
     * A leaf is 0; the value is recomputed over the whole subtree on every call.
     */
    public int depth() {
        return isLeaf() ? 0
                : 1 + Math.max(topLeft.depth(),
                        Math.max(topRight.depth(),
                                Math.max(bottomLeft.depth(),
                                        bottomRight.depth())));
    }

    @Override
    public Collection<L> search(Range2D query) {
        // Subtrees whose range misses the query are skipped. Points of internal nodes are reported
        // only while includeInternalNodesInSearchResults() is true; since points stay at internal
        // nodes, returning false drops them.
        Collection<L> results = new ArrayList<>();
        if (query.intersects(this)) {
            if (!isEmpty() && (isLeaf() || includeInternalNodesInSearchResults()) && query.contains(point)) {
                results.add(point);
            }
            if (!isLeaf()) {
                results.addAll(topLeft.search(query));
                results.addAll(topRight.search(query));
                results.addAll(bottomLeft.search(query));
                results.addAll(bottomRight.search(query));
            }
        }
        return results;
    }

    /**
     * Nearest neighbor search.
     *
     * @param location
     * @return nearest location stored in this QuadTree
     */
    public L searchNearestNeighbor(L location) {
        // Returns null on an empty tree. A child is searched only if nothing is found yet or its
        // range is nearer than the current best, and ties keep the earlier candidate.
        L nearest = null;
        if (isLeaf() || includeInternalNodesInSearchResults()) {
            nearest = point;
        }
        if (!isLeaf()) {
            nearest = searchSubquad(topLeft, location, nearest);
            nearest = searchSubquad(topRight, location, nearest);
            nearest = searchSubquad(bottomLeft, location, nearest);
            nearest = searchSubquad(bottomRight, location, nearest);
        }
        return nearest;
    }

    private L searchSubquad(QuadTree<L> subquadrant, L location, L nearestSoFar) {
        L nearest = nearestSoFar;
        if (nearest == null || nearest.distanceTo(location) > subquadrant.distance(location)) {
            L nearestFromSubquad = subquadrant.searchNearestNeighbor(location);
            if (nearest == null) {
                nearest = nearestFromSubquad;
            } else if (nearestFromSubquad != null) {
                nearest = nearestFromSubquad.distanceTo(location) < nearest.distanceTo(location)
                        ? nearestFromSubquad : nearest;
            }
        }
        return nearest;
    }

    protected boolean includeInternalNodesInSearchResults() {
        return true;
    }

    @Override
    public String toString() {
        return toString(0);
    }

    /**
     * depth here is the indentation level; the "QuadTree" header appears only at level 0 or below.
     */
    public String toString(int depth) {
        StringBuilder isb = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            isb.append("  ");
        }
        StringBuilder sb = new StringBuilder(depth <= 0 ? "QuadTree\n" : "");
        sb.append(isb).append("depth=").append(depth()).append("\n");
        sb.append(isb).append("point: ").append(point).append("\n");
        if (!isLeaf()) {
            sb.append(isb).append("top left\n").append(getTopLeft().toString(depth + 1));
            sb.append(isb).append("top right\n").append(getTopRight().toString(depth + 1));
            sb.append(isb).append("bottom left\n").append(getBottomLeft().toString(depth + 1));
            sb.append(isb).append("bottom right\n").append(getBottomRight().toString(depth + 1));
        }
        return sb.toString();
    }

    @Override
    public Range2D getRange() {
        return this;
    }

}
