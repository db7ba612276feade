/*
 * Provides a frame that redraws itself on demand from a caller-supplied RenderLambda. It either
 * draws into an off-screen image and copies that image to the window, or renders through an AWT
 * double-buffer BufferStrategy. The buffer strategy is created on the first setVisible call, so
 * JAVA_BUFFERSTRATEGY rendering needs the frame to have been shown first. Helpers toggle exclusive
 * full-screen mode and cursor visibility.
 */
package jc.lib.gui.windows;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Transparency;
import java.awt.image.BufferStrategy;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

import jc.lib.gui.input.mouse.JcUMouse;
import jc.lib.java.lang.exceptions.implementation.notimplemented.JcXNotImplementedCaseException;

public class JcGRenderWindow extends JFrame {

	private static final long serialVersionUID = -2835182662039288297L;

	public static enum Mode {
		HOMEMADE,
		JAVA_BUFFERSTRATEGY,
	}

	private BufferStrategy mBufferStrategy = null;
	private boolean mFirstVisible = true;
	private BufferedImage mOffImage;
	/**
	 * Always HOMEMADE, so the one-argument renderNextFrame never uses the buffer strategy.
	 */
	private final Mode mMode = Mode.HOMEMADE;

	public JcGRenderWindow() {
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	}

	@Override
	public void setVisible(boolean pVisible) {
		super.setVisible(pVisible);
		if (mFirstVisible) {
			// Runs once, after super.setVisible, because a buffer strategy can only be created for
			// a displayable frame; later calls, including setVisible(false), leave it alone.
			createBufferStrategy(2);
			mBufferStrategy = getBufferStrategy();
			mFirstVisible = false;
		}
	}

	public void setFullScreen(boolean pFullScreen) {
		final GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		final GraphicsDevice gd = ge.getDefaultScreenDevice();
		// Passing null to setFullScreenWindow leaves exclusive full-screen mode on the default
		// screen.
		gd.setFullScreenWindow(!pFullScreen ? null : this);
	}

	public void setMouseCursorVisible(boolean pVisible) {
		if (pVisible) {
			this.setCursor(Cursor.getDefaultCursor());
		} else {
			JcUMouse.setInvisibleCursor(this);
		}
	}

	public static interface RenderLambda {
		void render(Graphics2D pGraphics);
	}

	public void renderNextFrame(Mode pMode, RenderLambda pRenderLambda) {
		final int w = this.getWidth();
		final int h = this.getHeight();
		switch (pMode) {
		case HOMEMADE: {
			final Graphics g;
			// The off-screen image is reallocated on first use and whenever the frame size
			// changes, for example after a resize from 800x600 to 1024x768. Otherwise the existing
			// image is cleared with clearRect before it is reused.
			if (this.mOffImage == null || w != this.mOffImage.getWidth() || h != this.mOffImage.getHeight()) {
				final GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
				final GraphicsDevice gs = ge.getDefaultScreenDevice();
				final GraphicsConfiguration gc = gs.getDefaultConfiguration();
				this.mOffImage = gc.createCompatibleImage(this.getWidth(), this.getHeight(), Transparency.OPAQUE);
			} else {
				final Graphics clear = this.mOffImage.getGraphics();
				clear.clearRect(0, 0, w, h);
				clear.dispose();
			}
			// The whole frame is drawn into the image first and then copied in a single drawImage
			// call, so the window does not show a half-drawn frame.
			g = this.getGraphics();
			final Graphics2D off = (Graphics2D) this.mOffImage.getGraphics();
			pRenderLambda.render(off);
			off.dispose();
			g.drawImage(this.mOffImage, 0, 0, null);
			g.dispose();
		} break;
		case JAVA_BUFFERSTRATEGY: {
			// redraw until the frame was shown without its buffer being restored or lost
			do {
				final Graphics graphics = this.mBufferStrategy.getDrawGraphics();
				graphics.clearRect(0, 0, w, h);
				pRenderLambda.render((Graphics2D) graphics);
				graphics.dispose();
				// A restored buffer lost its contents while drawing, so that frame is redrawn
				// without being shown; after show, a lost buffer also forces another pass.
				if (!this.mBufferStrategy.contentsRestored()) {
					this.mBufferStrategy.show();
					if (!this.mBufferStrategy.contentsLost()) {
						break;
					}
				}
			} while (true);
		} break;
		// Only reached by a Mode constant that has no case here.
		default: throw new JcXNotImplementedCaseException(pMode);
		}
	}

	public void renderNextFrame(RenderLambda pRenderLambda) {
		renderNextFrame(this.mMode, pRenderLambda);
	}
}
