/*
 * Turns key down and key up requests into listener calls, keeping events for the same key code at
 * least 50 ms apart. A request for a key whose last event is older than that goes to the listener
 * at once. Otherwise it is posted to a Handler for the planned time and later reaches the listener
 * through the same dispatchMessage path. The last dispatch time for each key is kept in a map, so
 * a down followed by an up for one key stays in order.
 */
package com.galvovia.controller;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;

public class EventsGenerator {
	private final static long SCHEDULE_DELAY = 50;
	private final static int MSG_DOWN = 0;
	private final static int MSG_UP = 1;

	private final Handler.Callback handlerCallback = new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			dispatchMessage(msg);
			return true;
		}

	};

	private final Handler handler = new Handler(handlerCallback);

	// from keyCode to last dispatch time.
	private final HashMap<Integer, Long> dispatchTimes = new HashMap<Integer, Long>();

	private EventsListener eventsListener = null;

	public void setEventsListener(EventsListener listener)
	{
		eventsListener = listener;
	}

	public void executeDownUp(int keyCode)
	{
		executeDown(keyCode);
		executeUp(keyCode);
	}

	public void executeDown(int keyCode)
	{
		processMessageRequest(makeDownMessage(keyCode), keyCode);
	}

	public void executeUp(int keyCode)
	{
		processMessageRequest(makeUpMessage(keyCode), keyCode);
	}

	private void processMessageRequest(Message msg, int keyCode)
	{
		long dispatchTime;
		long now = SystemClock.uptimeMillis();
		// Example: last event at 1000 and now 1020 give planned 1050, so the message is posted for
		// 1050 and 1050 is recorded; a later request at 1100 is sent at once.
		long planned = getLastDispatchTime(keyCode) + SCHEDULE_DELAY;
		if (planned < now)
		{
			dispatchTime = now;
			dispatchMessage(msg);
		}
		else
		{
			dispatchTime = planned;
			handler.sendMessageAtTime(msg, dispatchTime);
		}
		// Recording the planned time rather than the current time makes a burst of requests queue
		// up at 50 ms steps.
		dispatchTimes.put(keyCode, dispatchTime);
	}

	private long getLastDispatchTime(int keyCode)
	{
		Long lastDispatchTime = dispatchTimes.get(keyCode);
		if (lastDispatchTime == null)
			lastDispatchTime = 0L;
		return lastDispatchTime;
	}

	private Message makeDownMessage(int keyCode)
	{
		return handler.obtainMessage(MSG_DOWN, keyCode, 0);
	}

	private Message makeUpMessage(int keyCode)
	{
		return handler.obtainMessage(MSG_UP, keyCode, 0);
	}

	private void dispatchMessage(Message msg)
	{
		if (eventsListener != null)
		{
			switch (msg.what)
			{
			case MSG_DOWN:
				Log.d("EventsGenerator", "dispatchMessage:down");
				eventsListener.keyDown(msg.arg1);
				break;
			case MSG_UP:
				Log.d("EventsGenerator", "dispatchMessage:up");
				eventsListener.keyUp(msg.arg1);
				break;
			}
		}
	}


}
