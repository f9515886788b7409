package net.galtenex.ptaximember.listener;

/**
 * Callback that MyApplication invokes on each still-reachable registered listener when memory runs
 * low.
 */
public interface OnLowMemoryListener {
    public void onLowMemoryReceived();
}
