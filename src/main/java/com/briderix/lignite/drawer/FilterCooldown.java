package com.briderix.lignite.drawer;

/**
 * Waits 400 ms, then clears filterDialogOpen. The finally block clears it even if the sleep is
 * interrupted.
 */
class FilterCooldown implements Runnable {

    final FilterButtonListener listener;

    FilterCooldown(final FilterButtonListener listener){
        this.listener = listener;
    }

    @Override
    public void run(){
        try {
            Thread.sleep(400);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            listener.fragment.filterDialogOpen = false;
        }
    }
}
