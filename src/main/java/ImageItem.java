/*
 * Shows one image as an aligned item: layout ignores the size argument, positions the item through
 * align and takes the image's dimensions, and paint draws it there plus the offsets unless
 * disabled or without an image.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageItem extends AlignedItem {

	public Image image = null;

	public ImageItem(Host parent, Image image) {
		super(parent);
		this.image = image;
	}

	public final void paint(Graphics g, int offsetX, int offsetY) {
		if (!enabled || image == null) {
			return;
		}
		g.drawImage(image, x + offsetX, y + offsetY, Graphics.LEFT | Graphics.TOP);
	}

	public final void layout(byte alignment, int size) {
		layout(alignment);
	}

	public final void layout(byte alignment) {
		align(alignment, image.getWidth(), image.getHeight());

		width = image.getWidth();
		height = image.getHeight();
	}
}
