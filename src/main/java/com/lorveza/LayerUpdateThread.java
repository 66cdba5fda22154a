/*
 * Low-priority thread whose run calls layer.updateLayer once; the caller starts it.
 */
package com.lorveza;

final class LayerUpdateThread extends Thread {

	final GameLayer layer;

	LayerUpdateThread(final GameLayer siglayer) {

		this.layer = siglayer;
		this.setPriority(MIN_PRIORITY);
	}

	@Override
	public final void run() {

		layer.updateLayer(); 
	}

}
