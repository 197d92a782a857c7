/*
 * Stand-in for the G graphics library (no.geosoft.cc), which no registry serves: a small Java2D
 * replacement with only the members that util.glib.Chart and applet.Condenser call.
 */
package no.geosoft.cc.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A canvas that shows its scenes, painted in the order in which they were made.
 */
public class GWindow {

	private List<GScene> scenes = new ArrayList<GScene>();
	private JPanel canvas;

	public GWindow(Color background) {
		canvas = new JPanel() {
			private static final long serialVersionUID = 1L;

			protected void paintComponent(Graphics g) {
				render((Graphics2D) g);
			}
		};
		canvas.setBackground(background);
	}

	void addScene(GScene scene) {
		scenes.add(scene);
	}

	public JComponent getCanvas() {
		return canvas;
	}

	public int getWidth() {
		return canvas.getWidth();
	}

	public int getHeight() {
		return canvas.getHeight();
	}

	/**
	 * Resizes the scenes whose size is out of date, lets every object draw itself, parents
	 * first, then paints each scene clipped to its viewport.
	 */
	void render(Graphics2D g) {
		int width = getWidth();
		int height = getHeight();
		g.setColor(canvas.getBackground());
		g.fillRect(0, 0, width, height);
		List<GScene> all = new ArrayList<GScene>(scenes);
		for (GScene scene : all) {
			if (scene.width != width || scene.height != height) {
				double dx = width - Math.max(scene.width, 0);
				double dy = height - Math.max(scene.height, 0);
				scene.width = width;
				scene.height = height;
				scene.resize(dx, dy);
			}
			scene.drawAll();
		}
		for (GScene scene : all) {
			GViewport viewport = scene.getViewport();
			Graphics2D sceneGraphics = (Graphics2D) g.create();
			sceneGraphics.clipRect(viewport.x0, viewport.y0, viewport.width, viewport.height);
			scene.paint(sceneGraphics);
			sceneGraphics.dispose();
		}
	}

	/**
	 * Writes what the canvas shows to a PNG file.
	 */
	public void saveAsPng(File file) throws IOException {
		BufferedImage image = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		render(g);
		g.dispose();
		ImageIO.write(image, "png", file);
	}
}
