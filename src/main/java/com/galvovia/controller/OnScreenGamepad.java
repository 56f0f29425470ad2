/*
 * Maps touches on registered button views to key events sent to one target view. Each button gets
 * a ViewTouchTranslator, and the gamepad is the touch listener of every button. A down or
 * pointer-down finds the button under the pointer by window coordinates and starts it; an up ends
 * the button that pointer is bound to; a cancel ends all of them. When remapping is allowed, move
 * events rebind a pointer that slides onto another button, off every button, or onto a button from
 * empty space. Pointer bindings live in activePointersMapping, keyed by pointer id.
 */
package com.galvovia.controller;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

public class OnScreenGamepad implements View.OnTouchListener {
	private final View rootView;
	private final EventsGenerator generator = new EventsGenerator();
	private final HashMap<View, ViewTouchTranslator> buttonsMapping = new HashMap<View, ViewTouchTranslator>();
	private final HashMap<Integer, ViewTouchTranslator> activePointersMapping = new HashMap<Integer, ViewTouchTranslator>();
	/**
	 * Scratch lists that remapActivePointers fills while scanning pointers, so that
	 * activePointersMapping is changed only after the scan ends.
	 */
	private final ArrayList<Integer> remapPointers = new ArrayList<Integer>();
	private final ArrayList<View> remapToView = new ArrayList<View>();
	/**
	 * Scratch array for getLocationInWindow, reused across touches so that no array is allocated
	 * per event.
	 */
	private final int[] windowCoordinatesTmp = new int[2];
	private final boolean allowPointersRemapping;	

	public OnScreenGamepad(View rootView, int targetViewId, boolean allowPointersRemapping) {
		super();
		this.rootView = rootView;
		this.allowPointersRemapping = allowPointersRemapping;

		View targetView = rootView.findViewById(targetViewId);
		if (targetView == null)
			throw new RuntimeException("Can't find target view.");
		// Key events from every button go through this one generator to the target view.
		generator.setEventsListener(new ViewKeysDispatcher(targetView));
	}

	public void setupButton(int viewId, int keyCode, boolean momentary)
	{
		View btnView = rootView.findViewById(viewId);
		if (btnView == null)
			throw new RuntimeException("Unable to find button view by id to map to '" + keyCode + "' key code.");
		// Each view may be mapped only once; a second setup for the same view throws.
		if (buttonsMapping.containsKey(btnView))
			throw new RuntimeException("Mapping already exists.");
		ViewTouchTranslator translator = new ViewTouchTranslator(btnView, generator, keyCode, momentary);
		// All buttons share this listener, so onTouch gets each gesture from whichever button
		// received its first down.
		btnView.setOnTouchListener(this);
		buttonsMapping.put(btnView, translator);
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		final boolean handled = true;

		int eventAction = -1;

		// Pointer-down and pointer-up are folded into plain down and up, so every finger is
		// handled the same way.
		switch (motionEvent.getAction() & MotionEvent.ACTION_MASK)
		{
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			eventAction = MotionEvent.ACTION_DOWN;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			eventAction = MotionEvent.ACTION_UP;
			break;
		case MotionEvent.ACTION_CANCEL:
			cancelGesture();
			return handled;
		case MotionEvent.ACTION_MOVE:
			if (allowPointersRemapping)
				remapActivePointers(view, motionEvent);
			return handled;
		default:
			return handled;
		}

		// Index of the pointer that changed, read from the action bits; for a plain DOWN or UP it
		// is 0.
		final int pointerIndex = (motionEvent.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		final int pointerId = motionEvent.getPointerId(pointerIndex);

		// A pointer that is already bound keeps its button on up, even after moving off it; only
		// unbound pointers are hit-tested.
		ViewTouchTranslator hookedTranslator = activePointersMapping.get(pointerId);
		if (hookedTranslator == null)
		{
			final View actuallyTouchedView = findTouchedMappedView(
					view, (int)motionEvent.getX(pointerIndex), (int)motionEvent.getY(pointerIndex));
			// The touch is reported as not handled when it lands outside every button; all other
			// paths return true.
			if (actuallyTouchedView == null)
				return false;

			// findTouchedMappedView returns only keys of buttonsMapping, and this check guards
			// that invariant.
			if (!buttonsMapping.containsKey(actuallyTouchedView))
				throw new RuntimeException("Internal logic error. Contact developer.");

			hookedTranslator = buttonsMapping.get(actuallyTouchedView);
		}

		// Example: finger 0 goes down on button A, which binds 0 to A and starts A; its later up
		// ends A and removes the binding.
		processEvent(eventAction, pointerId, hookedTranslator);

		return handled;
	}

	private void cancelGesture()
	{
		// Ends every bound button, releasing any held key, before all bindings are dropped.
		for (ViewTouchTranslator translator : activePointersMapping.values())
			translator.handleEnd();
		activePointersMapping.clear();
	}

	private void processEvent(int eventAction, int pointerId, ViewTouchTranslator translator)
	{
		if (MotionEvent.ACTION_DOWN == eventAction)
		{
			translator.handleStart();
			// put replaces an earlier binding for this id without ending it, which is why
			// remapping sends the up before the down.
			activePointersMapping.put(pointerId, translator);
		}
		else if (MotionEvent.ACTION_UP == eventAction)
		{
			translator.handleEnd();
			activePointersMapping.remove(pointerId);
		}
		else
			throw new RuntimeException("Unsupported action typed leaked through.");
	}

	private void remapActivePointers(View view, MotionEvent motionEvent)
	{
		int pointersCount = motionEvent.getPointerCount();
		for (int i = 0; i < pointersCount; i++)
		{
			final int pointerId = motionEvent.getPointerId(i);
			final ViewTouchTranslator currentHook = activePointersMapping.get(pointerId);
			final View currentTouchedView = findTouchedMappedView(
					view, (int)motionEvent.getX(i), (int)motionEvent.getY(i));

			// A pointer needs a rebind in three cases: it is unbound and now over a button, it is
			// bound and now over no button, or it is bound and now over a different button.
			final boolean nullTo = currentHook == null && currentTouchedView != null;
			final boolean nullFrom = currentHook != null && currentTouchedView == null;
			final boolean viewRemap = currentHook != null && currentTouchedView != null
					&& currentHook.getSource() != currentTouchedView;

			if (nullTo || nullFrom || viewRemap)
			{
				remapPointers.add(pointerId);
				remapToView.add(currentTouchedView);
			}
		}

		final int remapsCount = remapPointers.size();
		for (int i = 0; i < remapsCount; i++)
		{
			final int pointerId = remapPointers.get(i);
			final ViewTouchTranslator currentHook = activePointersMapping.get(pointerId);
			final View finalTouchedView = remapToView.get(i);
			// Example: pointer 1, bound to A, slides onto B; A gets an up and the binding is
			// removed, then B gets a down and pointer 1 is bound to B.
			if (currentHook != null)
				processEvent(MotionEvent.ACTION_UP, pointerId, currentHook);
			if (finalTouchedView != null)
				processEvent(MotionEvent.ACTION_DOWN, pointerId, buttonsMapping.get(finalTouchedView));
		}

		// Cleared so that the next move event starts with empty lists.
		remapPointers.clear();
		remapToView.clear();
	}

	private View findTouchedMappedView(View view, int x, int y) {
		view.getLocationInWindow(windowCoordinatesTmp);
		// Touch coordinates are relative to the view that received the event; adding that view's
		// window position makes them comparable with each button's window rectangle.
		final int windowTouchLeft = windowCoordinatesTmp[0] + x;
		final int windowTouchTop = windowCoordinatesTmp[1] + y;

		View touchedView = null;
		for (View buttonView : buttonsMapping.keySet())
		{
			buttonView.getLocationInWindow(windowCoordinatesTmp);
			final int windowTestLeft = windowCoordinatesTmp[0];
			final int windowTestTop = windowCoordinatesTmp[1];
			final int windowTestRight = windowTestLeft + buttonView.getWidth();
			final int windowTestBottom = windowTestTop + buttonView.getHeight();

			// Edges are inclusive, so a point on a shared border matches whichever button the
			// HashMap yields first, and that order is not specified.
			final boolean touched = windowTouchLeft >= windowTestLeft && windowTouchLeft <= windowTestRight
					&& windowTouchTop >= windowTestTop && windowTouchTop <= windowTestBottom;

			if (touched)
			{
				touchedView = buttonView;
				break;
			}
		}

		return touchedView;
	}

}
