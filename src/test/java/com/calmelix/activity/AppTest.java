/*
 * Turns each jobs.txt line into a parameterized Robolectric test. The app talks to the test server
 * through AppConfig's client, while a separate control socket configures answers, triggers pushes
 * and reports every request the app made. play walks the steps: actions run at once, checks are
 * polled until true, and any other word is forwarded to the server through call. control and
 * requests are static and shared by all tests; reset returns both to a clean state before each
 * one.
 */
package com.calmelix.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.calmelix.config.AppConfig;
import com.calmelix.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import io.socket.client.*;

import java.util.*;
import java.util.concurrent.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/**
 * Plays each job of jobs.txt as a user would while the stand-in server answers and pushes; steps split by "|" wait up
 * to 10 s for their checks. Screens: login, lobby, room (player u1 of three), "role N", open. Server: "onX {json}"
 * pushes, "route {json}" answers (a chat.chatHandler route without a dot). Actions: tap, item, pick, ok, pause, resume,
 * qq, wechat. Checks: sent, says (toast, log, alert or dialog), see (text, shown, hidden, checked, unchecked, rows), is
 * (a screen field or a player's "id.field"), opened, finished. Alone (-Djob=start:), the first job starts the app.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class AppTest {
	/**
	 * Connected once, the first time reset runs, and reused by every later test.
	 */
	static Socket control;
	/**
	 * The socket thread adds entries while the test thread scans and removes them. Each entry
	 * holds the args of one request event: the route, then the JSONObject body.
	 */
	static final List<Object[]> requests = new CopyOnWriteArrayList<>();
	final String steps;
	ActivityController<? extends Activity> controller;
	Activity screen;

	/**
	 * job only feeds the runner's {0} display name.
	 */
	public AppTest(String job, String steps) {
		this.steps = steps;
	}

	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static List<Object[]> jobs() throws Exception {
		List<Object[]> jobs = new ArrayList<>();
		// Each kept line is split at its first ": " into name and steps. For example, "x: a|b"
		// gives ["x", "a|b"]. An empty -Djob prefix keeps every line.
		for (String line : new Scanner(AppTest.class.getResourceAsStream("/jobs.txt"), "UTF-8").useDelimiter("\\n").tokens().toList())
			if (line.startsWith(System.getProperty("job", "")))
				jobs.add(line.split(": ", 2));
		return jobs;
	}

	/** The control socket sets answers and sees requests. */
	@Before
	public void reset() throws Exception {
		if (control == null) {
			control = IO.socket("http://127.0.0.1:3014?control=1");
			// Each request event's args array is stored as is.
			control.on("request", requests::add);
			control.connect();
		}
		// Requests are cleared only after the server acknowledges the reset, so leftovers from the
		// previous test cannot satisfy a sent check.
		call("reset", null, null);
		requests.clear();
		// u1 matches the self player that the room step seats.
		AppConfig.uid = "u1";
		// Each test gets a fresh app client; initClient closes the previous one and drops its
		// subscription records.
		AppConfig.initClient("127.0.0.1", 3014);
	}

	@Test
	public void job() throws Exception {
		play(steps.split("\\|"));
	}

	static void call(String event, String name, Object body) throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		// Blocks the test thread until the server acks, and fails after 15 s.
		control.emit(event, name, body, (Ack) reply -> done.countDown());
		assertTrue(done.await(15, TimeUnit.SECONDS));
	}

	void open(Class<?> type, Intent intent) {
		// setup drives the activity through create, start and resume before steps run.
		controller = Robolectric.buildActivity((Class<? extends Activity>) type, intent).setup();
		screen = controller.get();
	}

	View view(String id) {
		// Converts an id name such as "btn_layout" to its resource int in the app package.
		int res = screen.getResources().getIdentifier(id, "id", "com.calmelix");
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The screen is searched first, and the latest dialog is searched only when the screen
		// lacks the view.
		return screen.findViewById(res) != null || dialog == null ? screen.findViewById(res) : dialog.findViewById(res);
	}

	/** The last toast, log line, alert and dialog text. */
	List<String> says() {
		// With no toast the string is "null", which no expected prefix matches.
		List<String> texts = new ArrayList<>(List.of(ShadowToast.getTextOfLatestToast() + ""));
		// Only the newest chat line is checked, using its data without the system prefix.
		if (screen instanceof GameActivity game && !game.chatMessages.isEmpty())
			texts.add(game.chatMessages.get(game.chatMessages.size() - 1).data);
		if (ShadowAlertDialog.getLatestAlertDialog() != null)
			texts.add(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() + "");
		if (view("text") != null)
			texts.add(((TextView) view("text")).getText() + "");
		return texts;
	}

	/**
	 * Prints every visible TextView in the tree; used by the print step to inspect a screen.
	 */
	static void print(View view) {
		if (view instanceof TextView text && view.isShown())
			System.out.println("[" + text.getText() + "]");
		for (int i = 0; view instanceof ViewGroup group && i < group.getChildCount(); i++)
			print(group.getChildAt(i));
	}

	static String route(String name) {
		// For example, "getUserInfo" becomes "chat.chatHandler.getUserInfo", while "onStart" and
		// dotted names pass through unchanged.
		return name.contains(".") || name.startsWith("on") ? name : "chat.chatHandler." + name;
	}

	void play(String... steps) throws Exception {
		for (String step : steps) {
			// For example, "see grid_view=1" gives part ["grid_view", "1"], and "sent vote
			// target=u2" gives ["vote", "target", "u2"]. A step with no argument reuses word as
			// part.
			String[] word = step.split(" ", 2), part = word.length > 1 ? word[1].split("[ =]", 3) : word;
			Callable<Boolean> check = null;
			switch (word[0]) {
				case "login" -> {
					open(LoginActivity.class, null);
					check = () -> view("btn_layout").isShown();
				}
				case "lobby" -> {
					// The answers are set before MainActivity opens, so they are in place when it
					// requests them. The step then waits for exactly one room cell.
					play("getUserInfo {code:200,user:{win:3,lose:1}}", "showRooms {code:200,rooms:[{id:'12',wolf:3}]}");
					open(MainActivity.class, null);
					play("see grid_view=1");
				}
				case "room", "role" -> {
					// Three players with u1 in seat 1, then the game screen opens with fixed
					// rules. The step waits until the voice room reports joined.
					play("roomDetail {code:200,players:[{id:'u1',seat:1,name:'我'},{id:'u2',seat:2,name:'二'},{id:'u3',seat:3}]}");
					open(GameActivity.class, new Intent().putExtra("roomId", "12").putExtra("time", 30000).putExtra("wolf", 1)
							.putExtra("civilian", 2).putExtra("seer", 1));
					play("is inVoiceRoom=true");
					// "role N" also pushes game start and assigns role N.
					if (word.length > 1)
						play("onStart {}", "onAssignRole {role:" + word[1] + "}");
				}
				case "open" -> open(Class.forName("com.calmelix.activity." + word[1]), new Intent());
				case "tap" -> view(word[1]).performClick();
				case "item" -> {
					AdapterView<?> list = (AdapterView<?>) view(part[0]);
					int position = Integer.parseInt(part[1]);
					// The item click covers onItemClick listeners, and clicking the row built by
					// getView covers adapters that set row listeners, as RoomAdapter does.
					shadowOf(list).performItemClick(position);
					list.getAdapter().getView(position, null, list).performClick();
				}
				case "pick" -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Integer.parseInt(word[1]));
				case "ok" -> ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
				case "pause" -> controller.pause();
				case "resume" -> controller.resume();
				case "qq" -> {
					view("qq").performClick();
					ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
					assertEquals(LoginActivity.TENCENT_LOGIN_REQUEST, login.requestCode);
					// Feeds a result with result code 0 to TENCENT_LOGIN_REQUEST, with data
					// carrying the openid only when one is given.
					shadowOf(screen).receiveResult(login.intent, 0, word.length < 2 ? null : new Intent().putExtra("openid", word[1]));
				}
				case "wechat" -> {
					SendAuth.Resp resp = new SendAuth.Resp();
					resp.errCode = Integer.parseInt(word[1]);
					resp.code = "c1";
					// Feeds the response straight to a new WXEntryActivity with the given errCode
					// and auth code "c1".
					Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
				}
				// Matching requests are removed, so one request cannot satisfy two sent checks. An
				// optional field is compared by its toString value.
				case "sent" -> check = () -> requests.removeIf(r -> r[0].equals(route(part[0]))
						&& (part.length < 2 || ((JSONObject) r[1]).opt(part[1]).toString().equals(part[2])));
				// word[1] holds the rest of the step, so the expected prefix may contain spaces.
				case "says" -> check = () -> says().stream().anyMatch(text -> text.startsWith(word[1]));
				case "see" -> check = () -> {
					View view = view(part[0]);
					String value = word[1].split("=", 2)[1];
					// shown or hidden is tested against any view first, then an adapter row count,
					// a checkbox state, or the exact text.
					return value.equals(view.isShown() ? "shown" : "hidden") || view instanceof AdapterView<?> list
							&& value.equals("" + list.getAdapter().getCount()) || view instanceof CheckBox box
							&& value.equals(box.isChecked() ? "checked" : "unchecked") || view instanceof TextView text && value.equals(text.getText() + "");
				};
				case "is" -> check = () -> {
					String[] path = part[0].split("\\.");
					// "u2.alive" reads a player's field and "inVoiceRoom" reads the screen's.
					// getDeclaredField only finds fields declared on that exact class.
					Object owner = path.length > 1 ? ((GameActivity) screen).findPlayer(path[0]) : screen;
					return String.valueOf(owner.getClass().getDeclaredField(path[path.length - 1]).get(owner)).equals(part[1]);
				};
				case "opened" -> check = () -> {
					Intent next = shadowOf(screen).getNextStartedActivity();
					// Each call takes the next started intent from the shadow's queue. View
					// intents without a component are matched by their data string.
					return next != null && (next.getComponent() == null ? next.getDataString() : next.getComponent().getShortClassName())
							.endsWith(part[0]) && (part.length < 2 || String.valueOf(next.getExtras().get(part[1])).equals(part[2]));
				};
				case "finished" -> check = screen::isFinishing;
				case "print" -> print(screen.getWindow().getDecorView());
				// Words starting with "on" become pushes and the rest become answers. org.json
				// accepts the unquoted keys and single quotes used in jobs.
				default -> call(word[0].startsWith("on") ? "push" : "answer", route(word[0]), new JSONObject(word[1]));
			}
			// Polls every 20 ms, draining the main looper between tries, and fails after 10 s
			// showing the latest texts.
			for (long end = System.currentTimeMillis() + 10000; check != null && !check.call(); Thread.sleep(20)) {
				assertTrue("timed out: " + step + " / " + says(), System.currentTimeMillis() < end);
				shadowOf(Looper.getMainLooper()).idle();
			}
			// Steps without a check pause 50 ms. Every step then drains the main looper once more,
			// so posted work runs before the next step.
			Thread.sleep(check == null ? 50 : 0);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
