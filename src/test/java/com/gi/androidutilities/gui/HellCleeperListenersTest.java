/*
 * Checks the click listeners that drop clicks while locked: a plain click listener, an item click
 * listener that passes position and id, and tab listeners grouped so that a click on one tab
 * switches to it and locks the others. A listener runs once and then drops clicks until
 * unlockThatShit is called.
 */
package com.gi.androidutilities.gui;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HellCleeperListenersTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<String> runs = new ArrayList<>();

	@Test
	public void clicksAreDroppedUntilUnlocked() {
		Button button = new Button(activity);
		OnHellCleeperListener listener = new OnHellCleeperListener() {
			@Override
			public void doSomethingDude() {
				runs.add("click");
			}
		};
		button.setOnClickListener(listener);
		button.performClick();
		button.performClick();
		// The first click runs the body and locks the listener, so the second is dropped.
		assertEquals(1, runs.size());

		// unlockThatShit lets one more click through, which then locks the listener again.
		listener.unlockThatShit();
		button.performClick();
		assertEquals(2, runs.size());

		listener.unlockThatShit();
		// lockThatShit called after an unlock, before any click, keeps the next click dropped.
		listener.lockThatShit();
		button.performClick();
		assertEquals(2, runs.size());
	}

	@Test
	public void itemClicksPassPositionAndIdUntilLocked() {
		ListView list = new ListView(activity);
		list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, List.of("a", "b", "c")));
		OnItemHellCleeperListener listener = new OnItemHellCleeperListener() {
			@Override
			public void doSomethingDude(AdapterView<?> adapter, View view, int position, long id) {
				runs.add(position + "/" + id);
			}
		};
		list.setOnItemClickListener(listener);
		// performItemClick takes the view, position and id; the first call passes 2/2 and locks,
		// the second is dropped, and after the unlock 1/1 runs.
		list.performItemClick(null, 2, 2);
		list.performItemClick(null, 1, 1);
		listener.unlockThatShit();
		list.performItemClick(null, 1, 1);

		assertEquals(List.of("2/2", "1/1"), runs);
	}

	@Test
	public void tabClickSwitchesAndLocksTheOthersUntilTheCurrentTabIsClicked() {
		TabHost tabHost = new TabHost(activity, null);
		// An empty anonymous subclass, so only the group's own behaviour is tested.
		OnTabItemsCleeperListener group = new OnTabItemsCleeperListener() {
		};
		List<Button> tabs = new ArrayList<>();
		for(int index = 0; index < 2; index++) {
			tabHost.addTab(tabHost.newTabSpec("tab" + index).setIndicator("Tab " + index).setContent(tag -> new View(activity)));
			tabs.add(new Button(activity));
			// addCustomTabListener adds each tab's listener to the group and returns a listener
			// the button can use.
			tabs.get(index).setOnClickListener(group.addCustomTabListener(new CustomTabHellCleeperListener(tabHost, index)));
		}

		// Clicking tab 1 switches to it and locks the other tab, so the click on tab 0 is dropped
		// and tab 1 stays current.
		tabs.get(1).performClick();
		assertEquals(1, tabHost.getCurrentTab());
		tabs.get(0).performClick();
		assertEquals(1, tabHost.getCurrentTab());

		// Clicking the current tab again unlocks the others, so the click on tab 0 then switches
		// to it.
		tabs.get(1).performClick();
		tabs.get(0).performClick();
		assertEquals(0, tabHost.getCurrentTab());
	}
}
