package b.r.a;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the RecyclerView library's default item animator (minified b.r.a.k); the
 * RecyclerView stand-in shows items without animation.
 */
public class k extends RecyclerView.ItemAnimator {
}
