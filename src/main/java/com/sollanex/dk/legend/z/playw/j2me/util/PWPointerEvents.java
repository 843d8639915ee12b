package com.sollanex.dk.legend.z.playw.j2me.util;

/**
 * Queues pointer events (pressed, released, dragged) so they can be processed later.
 */
public class PWPointerEvents
{

    /**
     * Tells there is no pointer event
     */
    public static final byte NO_POINTER = -1;

    /**
     * Values used to define pointer events.
     */
    public static final byte EVENT_POINTER_PRESSED = 0;
    public static final byte EVENT_POINTER_RELEASED = 1;
    public static final byte EVENT_POINTER_DRAGGED = 2;

    public static final long TIME_REPEAT_POINTER = 1000;

    /**
     * Each type is a {@link PWPointerEvents#EVENT_POINTER_PRESSED} or
     * {@link PWPointerEvents#EVENT_POINTER_RELEASED}
     */
    private byte[] evtArray_type;

    /**
     * Array to store all the events
     */
    private int[] evtArray_pointerEvent;

    /**
     * Last event occurred
     */
    public byte lastEvent;

    /**
     * Last pointer event key coordinate X
     */
    public int lastPointerEventX;
    public int lastPointerEventY;

    private short pointerRead;
    private short pointerWrite;

    /**
     * Indicates if the keyboard must save pointerEventPressed events
     */
    public boolean acceptPointerEventPressed = true;

    /**
     * Indicates if the keyboard must save pointerEventReleased events
     */
    public boolean acceptPointerEventReleased = true;

    /**
     * Indicates if the keyboard must save pointerEventDragged events
     */
    public boolean acceptPointerEventDragged = true;

    /**
     * Indicates if the keyboard must save pointerEventTyped events
     */
    public boolean acceptPointerEventTyped = true;

    /**
     * Indicates if the keyboard has more events for processing
     */
    public boolean hasMorePointerEvents = false;

    /**
     * Creates the event queue with a buffer size of 200 events
     */
    public PWPointerEvents()
    {
        // With 200 slots, adding more than 200 events without reading overwrites the oldest unread
        // ones.
        init(200);
    }

    /**
     * @param buffer events buffer
     */
    private void init(int buffer)
    {
        pointerWrite = 0;
        pointerRead = 0;
        this.evtArray_type = new byte[buffer];
        // lastEvent stays NO_POINTER until the first event is read.
        this.lastEvent = NO_POINTER;

        // Each event takes two ints: x at 2*i and y at 2*i+1, so slot 3 uses entries 6 and 7.
        this.evtArray_pointerEvent = new int[buffer << 1];
        this.hasMorePointerEvents = false;
    }

    /**
     * Extracts the next event and recalculate the buffer pointers
     * 
     * @return
     */
    public synchronized int nextEvent()
    {
        // An empty queue returns NO_POINTER (-1) and leaves the last* fields unchanged.
        if (!hasMorePointerEvents)
        {
            return NO_POINTER;
        }
        lastEvent = evtArray_type[pointerRead];
        lastPointerEventX = evtArray_pointerEvent[pointerRead << 1];
        lastPointerEventY = evtArray_pointerEvent[(pointerRead << 1) + 1];
        elementReaded();
        return lastEvent;
    }

    public synchronized void removeAllEvents()
    {
        // Pending events are dropped by moving the read pointer onto the write pointer; the slots
        // are not cleared.
        this.pointerRead = this.pointerWrite;
        this.hasMorePointerEvents = false;
    }

    /**
     * Accepts a new pointer pressed event
     * 
     * @param x
     * @param y
     */
    public synchronized void pointerEventPressed(int x, int y)
    {
        if (acceptPointerEventPressed)
        {
            add(EVENT_POINTER_PRESSED, x, y);
        }
    }

    /**
     * Accepts a new pointer released event
     * 
     * @param x
     * @param y
     */
    public synchronized void pointerEventReleased(int x, int y)
    {
        if (acceptPointerEventReleased)
        {
            add(EVENT_POINTER_RELEASED, x, y);
        }
    }

    /**
     * Accepts a new pointer dragged event
     * 
     * @param x
     * @param y
     */
    public synchronized void pointerEventDragged(int x, int y)
    {
        if (acceptPointerEventDragged)
        {
            add(EVENT_POINTER_DRAGGED, x, y);
        }
    }

    /**
     * Inserts in the end of the queue a new event
     * 
     * @param type defines if pointer is pressed, released or dragged
     * @param x coordinate
     * @param y coordinate
     */
    public void add(byte type, int x, int y)
    {
        // add is not synchronized itself; only calls made through the pointerEvent* methods hold
        // the lock.
        evtArray_type[pointerWrite] = type;
        evtArray_pointerEvent[pointerWrite << 1] = x;
        evtArray_pointerEvent[(pointerWrite << 1) + 1] = y;
        pointerWrite++;
        if (pointerWrite == evtArray_type.length)
        {
            pointerWrite = 0;
        }
        hasMorePointerEvents = true;
    }

    /**
     * Extract the first element of the queue of events
     */
    private void elementReaded()
    {
        pointerRead++;
        if (pointerRead == evtArray_type.length)
        {
            pointerRead = 0;
        }
        // Equal pointers after a read mean empty; after an add they mean full, which is why add
        // sets the flag to true unconditionally.
        hasMorePointerEvents = (pointerRead != pointerWrite);
    }

}
