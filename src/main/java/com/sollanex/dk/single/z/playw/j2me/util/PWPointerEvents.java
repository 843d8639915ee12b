package com.sollanex.dk.single.z.playw.j2me.util;

/**
 * Keeps every pointer event stored in a circular buffer and provides the
 * stored pointer events one by one.
 */
public class PWPointerEvents
{
	public static final byte	EVENT_POINTER_PRESSED			= 0;
	public static final byte	EVENT_POINTER_RELEASED		= 1;
	public static final byte	EVENT_POINTER_DRAGGED			= 2;
	public static final byte	NO_POINTER								= -1;

	public static final long	TIME_REPEAT_POINTER				= 1000;

	public boolean						acceptPointerEventPressed			= true;
	public boolean						acceptPointerEventReleased			= true;
	public boolean						acceptPointerEventDragged			= true;
	public boolean						acceptPointerEventTyped					= true;

	public byte												lastEvent;
	public int	lastPointerEventX, lastPointerEventY;

	public boolean										hasMorePointerEvents				= false;

	private byte[]				evtArray_type;
	private int[]				evtArray_pointerEvent;
	private short				pointerRead;
	private short				pointerWrite;

	public PWPointerEvents( )
	{
		// 200 events; when more are pending, the oldest unread ones are overwritten.
		init( 200 ); // It should be enough.
	}

	public synchronized void removeAllEvents( )
	{
		pointerRead = pointerWrite;
		hasMorePointerEvents = false;
	}

	private void init( int maxEvents )
	{
		pointerWrite = 0;
		pointerRead = 0;
		evtArray_type = new byte[maxEvents];
		// NO_POINTER until the first event is read.
		lastEvent = NO_POINTER;
		// Coordinates are interleaved, two ints per event: event 3 keeps x in slot 6 and y in slot
		// 7.
		evtArray_pointerEvent = new int[maxEvents << 1];

		hasMorePointerEvents = false;
	}

	/**
	 * Gets the next available pointer event.
	 * 
	 * @return the type of the next pending pointer event, or NO_POINTER if
	 *         there is none.
	 */
	public synchronized int nextEvent( )	{
		// When nothing is pending, lastEvent and the last coordinates keep their previous values.
		if (!hasMorePointerEvents) {
			return NO_POINTER;
		} else {
			/*
			 * Read the event info.
			 */
			lastEvent = evtArray_type[pointerRead];
			lastPointerEventX = evtArray_pointerEvent[pointerRead << 1];
			lastPointerEventY = evtArray_pointerEvent[(pointerRead << 1) + 1];
			
			/*
			 * Move the read position past the consumed event.
			 */
			elementReaded();

			return lastEvent;
		}
	}

	/**
	 * Adds a pointer event to the storage.
	 * 
	 * @param x
	 *          touched x coordinate in the screen
	 * @param y
	 *          touched y coordinate in the screen
	 */
	public synchronized void pointerEventPressed( int x, int y )
	{
		if (acceptPointerEventPressed)
		{
			add( EVENT_POINTER_PRESSED , x , y );
		}
	}

	/**
	 * Adds a pointer event to the storage.
	 * 
	 * @param x
	 *          untouched x coordinate in the screen
	 * @param y
	 *          untouched y coordinate in the screen
	 */
	public synchronized void pointerEventReleased( int x, int y )
	{
		if (acceptPointerEventReleased)
		{
			add( EVENT_POINTER_RELEASED , x , y );
		}
	}

	/**
	 * Adds a pointer drag event to the storage.
	 * 
	 * @param x
	 *          dragged x coordinate in the screen
	 * @param y
	 *          dragged y coordinate in the screen
	 */
	public synchronized void pointerEventDragged( int x, int y )
	{
		if (acceptPointerEventDragged)
		{
			add( EVENT_POINTER_DRAGGED , x , y );
		}
	}

	/**
	 * Stores a pointer event and its coordinates in the circular event buffer.
	 */
	public void add( byte EventType, int pointerEventX_, int pointerEventY_ )	{
		evtArray_type[pointerWrite] = EventType;
		evtArray_pointerEvent[pointerWrite << 1] = pointerEventX_;
		evtArray_pointerEvent[(pointerWrite << 1) + 1] = pointerEventY_;
		
		pointerWrite++;
		if (pointerWrite == evtArray_type.length)
			pointerWrite = 0;

		hasMorePointerEvents = true;
	}

	private void elementReaded( )
	{
		pointerRead++;
		if (pointerRead == evtArray_type.length)
			pointerRead = 0;

		// The buffer counts as empty exactly when the read pointer meets the write pointer.
		hasMorePointerEvents = (pointerRead != pointerWrite);
	}
}
