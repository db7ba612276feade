/*
 * Covers a parent component with an undecorated, translucent dialog showing a ring of shrinking
 * dots that turns over time, with an optional Stop button. setVisible starts a daemon thread
 * running runLoop, which advances mArc and repaints every mUpdateDeltaMs while the window is
 * visible and mRunning is set. stop, dispose and the Stop button clear mRunning, which ends that
 * loop. The static run method executes a work lambda away from the EDT inside such a window and
 * returns any exception the lambda threw.
 */
package jc.lib.gui.window;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Window;
import java.io.Closeable;

import javax.swing.JDialog;
import javax.swing.JFrame;

import jc.lib.gui.JcUEDT;
import jc.lib.gui.JcUWindow;
import jc.lib.gui.controls.button.JcCButton;
import jc.lib.gui.graphics.JcUGraphics;
import jc.lib.lang.JcULambda;
import jc.lib.lang.thread.JcUThread;
import jc.lib.lang.thread.event.JcEvent;

/**
 * A small visual indicator to show that some operation is running.
 */
public class JcGWorkingWindow extends JDialog implements Closeable {

	/////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////
	private static final long serialVersionUID = -93772510153312638L;

	/////////////////////////////////////////////////////////////////
	public static final double							DELTA_ARC				= 0.5;

	/**
	 * Fraction of half the smaller free side used as the leading dot's diameter; it is also the
	 * rate at which each trailing dot shrinks.
	 */
	public static final double							INITIAL_DOT_SIZE_PART	= 0.2;

	/////////////////////////////////////////////////////////////////
	public final JcEvent<JcGWorkingWindow>				EVENT_STOP_CLICKED		= new JcEvent<>();

	/////////////////////////////////////////////////////////////////
	private final JcCButton								gBtnStop				= new JcCButton("Stop", e -> {
		gBtnStop_Click();
	});
	private final Window								mParentWindow;

	/**
	 * Written by the caller and the EDT but read by the animation thread, so it is volatile to
	 * make a cleared flag visible to the loop.
	 */
	private volatile boolean							mRunning;

	private long										mUpdateDeltaMs			= 100;
	private double										mArc					= 0.0;

	////////////////////////////////////////////////////////////////
	public JcGWorkingWindow(final Component pParentComponent, final boolean pStoppable) {
		// TOOLKIT_MODAL is passed here, but setModal(false) further down switches the dialog to
		// modeless, so the parent window keeps taking input.
		super(JcUWindow.getParentWindow(pParentComponent), ModalityType.TOOLKIT_MODAL);
		mParentWindow = JcUWindow.getParentWindow(pParentComponent);
		mRunning = true;
		setResizable(false);
		setSize(800, 45);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setType(Type.UTILITY);
		setModal(false);
		setLocationRelativeTo(pParentComponent);
		setUndecorated(true);
		this.setForeground(new Color(0.0f, 0.6f, 0.6f, 0.9f));
		setBackground(new Color(0f, 0f, 0f, 0.7f));
		if (pStoppable) {
			this.add(gBtnStop, BorderLayout.EAST);
		}
		// Replaces the earlier fixed size so the overlay exactly covers the parent;
		// getLocationOnScreen throws IllegalComponentStateException if the parent is not showing.
		setSize(pParentComponent.getWidth(), pParentComponent.getHeight());
		setLocation(pParentComponent.getLocationOnScreen());
		// Goes through the overridden setVisible, so this call also sets mRunning and starts the
		// animation thread.
		this.setVisible(true);
	}

	public JcGWorkingWindow(final Window pParentWindow) {
		this(pParentWindow, false);
	}

	////////////////////////////////////////////////////////////////

	private void gBtnStop_Click() {
		// The flag is cleared before listeners are notified, so isResumeOk already reports false
		// inside their handlers.
		stop();
		EVENT_STOP_CLICKED.trigger(this);
	}

	/**
	 * False once stop, dispose or the Stop button has cleared the flag; it becomes true again on
	 * the next setVisible call.
	 */
	public boolean isResumeOk() {
		return this.mRunning;
	}

	public void stop() {
		mRunning = false;
	}

	public long getUpdateDeltaMs() {
		return mUpdateDeltaMs;
	}

	public void setUpdateDeltaMs(final long pUpdateDeltaMs) {
		this.mUpdateDeltaMs = pUpdateDeltaMs;
	}

	@Override
	public void close() {
		this.dispose();
	}

	@Override
	public void dispose() {
		// The flag is cleared first so the animation thread leaves its loop even if it checks
		// before the window stops being visible.
		mRunning = false;
		super.dispose();
	}

	@Override
	public void setVisible(final boolean pB) {
		// Every call, including setVisible(false), sets the flag and starts a new thread; after a
		// hide, that thread exits at once because isVisible is false.
		mRunning = true;
		super.setVisible(pB);
		JcUThread.startDaemonThread(this.getClass(), () -> runLoop());
	}

	private void runLoop() {
		while (isVisible() && mRunning) {
			mArc += DELTA_ARC;
			this.repaint();
			JcUThread.sleep(mUpdateDeltaMs);
		}
	}

	@Override
	public void paint(final Graphics pG) {
		super.paint(pG);
		JcUGraphics.setMaxQuality(pG);
		pG.setColor(getForeground());

		// The button's width is excluded so that the ring is centred in the area to its left.
		final int blockedSize = gBtnStop.isVisible() ? gBtnStop.getWidth() : 0;
		final int availableWidth = getWidth() - blockedSize;
		final int availableHeight = getHeight();
		// Example: a 300x200 window without a button gives minSpace 100, dotSize 20 and radius 80.
		final int minSpace = Math.min(availableWidth, availableHeight) / 2;
		final int dotSize = (int) (INITIAL_DOT_SIZE_PART * minSpace);
		final int radius = minSpace - dotSize;
		// Dots are drawn backwards from mArc, one DELTA_ARC step apart, and each is 0.2*dotSize
		// smaller. With dotSize 20 the widths are 20, 18, ... down to 2, and at dArc -5 the width
		// reaches 0 and the method returns. A dotSize below 2 returns on the first dot.
		for (double dArc = 0.0;; dArc -= DELTA_ARC) {
			final double arc = mArc + dArc;
			final int x = (int) (availableWidth / 2 + Math.cos(arc) * radius);
			final int y = (int) (availableHeight / 2 + Math.sin(arc) * radius);
			final int w = (int) (dotSize + INITIAL_DOT_SIZE_PART * dotSize * dArc);
			final int w2 = w / 2;
			if (w2 <= 0) { return; }
			pG.fillOval(x - w2, y - w2, w, w);
		}
	}

	public static void main (final String[] args) throws Exception {
		final JFrame f = new JFrame();
		f.setBounds(100, 100, 300, 200);
		f.setTitle("Outer Test Window");
		f.setVisible(true);
		// Demo: shows the overlay on a 300x200 frame for about three seconds of sleeping work.
		run(f, false, () -> {
			for (int c = 0; c < 30; ++c) {
				JcUThread.sleep(100);
			}
		});
		f.dispose();
	}
	/**
	 * @return an Exception thrown by the Lambda to be rethrown by the caller
	 */
	public static Exception run (final Component pParentComponent, final boolean pStoppable, final JcULambda.JcLambda_Ex pLambda) {
		// A lambda cannot assign a local variable, so the error handler stores the exception in
		// this mutable holder instead.
		final ExceptionContainer exceptionContainer = new ExceptionContainer();
		// runs out of the EDT, exceptions are collected into the container
		JcUEDT.runOutOfEDT(() -> {
			runInWindow(pParentComponent, pStoppable, pLambda);
		}, e -> exceptionContainer.exception = e);
		// Null when the handler has stored nothing by the time runOutOfEDT returns.
		return exceptionContainer.exception;
	}
	private static void runInWindow (final Component pParentComponent, final boolean pStoppable, final JcULambda.JcLambda_Ex pLambda) throws Exception {
		// try-with-resources closes, and so disposes, the window even when the lambda throws; the
		// exception then reaches runOutOfEDT's handler.
		try (final JcGWorkingWindow w = new JcGWorkingWindow(pParentComponent, pStoppable)) {
			pLambda.run();
		}
	}

	public static class ExceptionContainer {
		Exception exception;
	}
}
