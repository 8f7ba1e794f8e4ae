/*
 * Turns pointer-class MotionEvents into queued mouse events in an h7 pool. A hover move queues a
 * type 4 event only when its integer position differs from the last one recorded; a scroll queues
 * a type 3 event with each axis reduced to its negated sign. Events come from eventPool.f and are
 * added to eventPool.i while holding the pool's lock, then Gdx.a.i().d() is called. Events from
 * other sources return false and are left to the caller.
 */
package unnamed;

import android.view.InputDevice;
import android.view.MotionEvent;
import com.badlogic.gdx.Gdx;

public class MouseEventHandler {
    public int lastX = 0;
    public int lastY = 0;

    public boolean handle(MotionEvent event, final h7 eventPool) {
        if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            final long currentTime = System.nanoTime();

            // Queuing and the lastX/lastY update happen together under the pool's lock.
            synchronized (eventPool) {
                switch (action) {
                    case MotionEvent.ACTION_HOVER_MOVE:
                        int mouseX = (int) event.getX();
                        int mouseY = (int) event.getY();

                        // Positions are truncated to ints first, so moves within the same pixel,
                        // such as 10.2 to 10.8, queue nothing.
                        if(mouseX != lastX || mouseY != lastY){
                            enqueue(eventPool, 4, mouseX, mouseY, 0, 0, currentTime);
                            lastX = mouseX;
                            lastY = mouseY;
                        }
                        break;
                    case MotionEvent.ACTION_SCROLL:
                        // Only the direction is kept: an HSCROLL value of 0.7 gives signum 1 and
                        // is stored as -1, and a value of 0 stays 0.
                        int scrollHorizontal = (int)-Math.signum(event.getAxisValue(MotionEvent.AXIS_HSCROLL));
                        int scrollVertical = (int)-Math.signum(event.getAxisValue(MotionEvent.AXIS_VSCROLL));

                        enqueue(eventPool, 3, 0, 0, scrollHorizontal, scrollVertical, currentTime);
                        break;
                }
            }

            // Runs for every pointer event, including those that neither case queued.
            Gdx.a.i().d();

            return true;
        }
        return false;
    }

    public final void enqueue (final h7 eventPool, int type, int mouseX, int mouseY, int scrollX, int scrollY, long timeStamp) {
        // The event object comes from eventPool.f.b(), and this method sets every field it uses
        // before adding it to the queue.
        h7.f event = eventPool.f.b();
        event.a = timeStamp;
        event.c = mouseX;
        event.d = mouseY;
        event.b = type;
        event.e = scrollX;
        event.f = scrollY;
        eventPool.i.add(event);
    }
}
