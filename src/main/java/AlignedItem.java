/**
 * Base for widgets placed inside a Host by an alignment code: a subclass's layout measures the
 * item and calls align, which sets x and y from the parent's geometry. Items start enabled, never
 * consume keys, and onChanged is an empty hook.
 */
public abstract class AlignedItem extends Widget {
	public boolean enabled = true;

	public AlignedItem(Host parent) {
		super(parent, 0, 0, 0, 0);
		enable();
	}

	public abstract void layout(byte alignment, int size);

	// 0 = left, 1 = center, 2 = right, 3/4 = center shifted left/right by 20
	public final void align(byte alignment, int itemWidth, int itemHeight) {
		// The item's vertical centre sits 11 pixels above the parent's bottom edge, centring it in
		// a 22-pixel strip there; for itemHeight 10, y is the bottom minus 16.
		y = parent.getContentTop() + parent.height() - (22 + itemHeight) / 2;
		x = parent.x;
		if (alignment == 0)
			x += 4;
		else if (alignment == 1)
			x += (parent.width() - itemWidth) / 2;
		else if (alignment == 2)
			x += (parent.width() - itemWidth) - 4;
		else if (alignment == 3)
			x += (parent.width() - itemWidth) / 2 - 20;
		else if (alignment == 4)
			x += (parent.width() - itemWidth) / 2 + 20;
	}

	public void onChanged() {
	}

	public final boolean handleKey(int keyCode) {
		return false;
	}

	public final void enable() {
		enabled = true;
	}

	public final void disable() {
		enabled = false;
	}
}
