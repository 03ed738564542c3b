/*
 * Tests the Epic Bows plugin end to end: each test gets a fresh server from Server.start(), drives
 * it with console lines (lines with a leading slash, shoot, hold, tick, setblock, summon, deop),
 * and then checks the server's recorded output lines, its world's entities, or the plugin's
 * Scheduler state. Helpers filter the recorded lines by prefix, fire a bow of a named type, and
 * tick until a condition holds.
 */
package eb.craterhater;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import eb.craterhater.scheduler.Scheduler;

/**
 * Each test starts the stand-in server with the plugin from plugin.yml and acts through console lines.
 */
class EpicBowsTest {

	private Server server;

	@BeforeEach
	void start() throws ReflectiveOperationException {
		server = Server.start();
	}

	private void run(String... lines) {
		for (String line : lines) {
			server.console(line);
		}
	}

	/**
	 * Keeps only recorded lines starting with the prefix and strips it, so "message to Steve:
	 * Success!" yields "Success!".
	 */
	private List<String> seen(String prefix) {
		return server.seen.stream().filter(s -> s.startsWith(prefix)).map(s -> s.substring(prefix.length())).collect(Collectors.toList());
	}

	private List<Arrow> arrows() {
		return server.world.entities.stream().filter(e -> e instanceof Arrow).map(e -> (Arrow) e).collect(Collectors.toList());
	}

	/**
	 * Takes the first arrow in the world, so the result is the new shot only while no other arrow
	 * exists.
	 */
	private Arrow shoot(String type, String direction) {
		run("/eb get " + type, "shoot " + direction);
		return arrows().get(0);
	}

	/** The arrow tags of the Scheduler behind the plugin's repeating task. */
	private Map<?, ?> tags() throws ReflectiveOperationException {
		// Reaches the scheduler's private task list and takes its first task, which assumes the
		// plugin's repeating task is the only one registered.
		Field tasks = BukkitScheduler.class.getDeclaredField("tasks");
		tasks.setAccessible(true);
		Object task = ((List<?>) tasks.get(server.getScheduler())).get(0);
		// The task's class is an inner class of Scheduler, so its enclosing-instance field leads
		// back to the Scheduler that holds the per-arrow type map.
		Field scheduler = task.getClass().getDeclaredField("this$0");
		scheduler.setAccessible(true);
		return ((Scheduler) scheduler.get(task)).type;
	}

	private void tickUntil(BooleanSupplier done) {
		// Caps the wait at 300 ticks, so a condition that never holds fails the assertion below
		// instead of looping forever.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			run("tick");
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	void enablingDeclaresTheCommandAndStartsTheListenerAndTask() {
		assertNotNull(server.plugin.getCommand("eb"));
		shoot("explosive", "1 0 0");
		run("tick");
		// One tick after the shot, the Explosive arrow's particle trail must already have
		// appeared, which requires the command, listener and task all to be running.
		assertEquals(Arrays.asList("FLAME at 0.50 65.62 0.50"), seen("effect "));
	}

	@Test
	void ebShowsTheHelpBox() {
		run("/eb");
		List<String> m = seen("message to Steve: ");
		// The help box is 107 lines; the four checked lines sit at indexes 102 to 105.
		assertEquals(107, m.size());
		assertEquals(Arrays.asList("#1.0: /eb get <type>", "#1.1: /eb types", " ", "Epic Bows V 1.0.0 by QuiverMaker"), m.subList(102, 106));
	}

	@Test
	void typesAndABareGetListTheNineTypes() {
		run("/eb types", "/eb get");
		List<String> m = seen("message to Steve: ");
		assertEquals(m.subList(0, 13), m.subList(13, 26));
		assertEquals(Arrays.asList("#1: Bouncy", "#2: Splitting", "#3: Explosive", "#4: Doom", "#5: Homing", "#6: Pig", "#7: Earth",
				"#8: Shotgun", "#9: Teleport"), m.subList(2, 11));
	}

	@Test
	void getGivesTheNamedBowToAnOperatorPlayerOnly() {
		// The type name is matched regardless of case; the console line without a slash and the
		// get after deop must not produce any message or item.
		run("/eb get sPlItTiNg", "/eb get nothing", "eb get pig", "deop Steve", "/eb get pig");
		assertEquals(Arrays.asList("Success!", "That type doesn't exist!"), seen("message to Steve: "));
		assertEquals(Arrays.asList("slot 0: BOW \"Splitting Bow\" lore [Epic Bow]"), seen("item to Steve in "));
		assertEquals(0, seen("message to console").size());
	}

	@Test
	void bouncyArrowLandingOnTheGroundBouncesUpAtSixTenthsOfItsSpeed() {
		Arrow arrow = shoot("bouncy", "1 0 0");
		tickUntil(arrow::isDead);
		Arrow bounced = arrows().get(0);
		// The 0.2 tolerance absorbs drag and gravity between the landing and the respawned arrow's
		// first velocity reading.
		assertEquals(0.6 * arrow.getVelocity().length(), bounced.getVelocity().length(), 0.2);
		assertTrue(bounced.getVelocity().getY() > 0 && bounced.getVelocity().getX() > 0);
		assertSame(server.steve, bounced.getShooter());
		Location at = bounced.getLocation();
		run("tick");
		// The location is captured before the tick because the bounced arrow moves during it.
		assertTrue(server.seen.contains("effect WITCH_MAGIC at " + at));
	}

	@Test
	void splittingArrowSplitsInTwoAfterFifteenTicks() {
		Arrow arrow = shoot("splitting", "0 1 0");
		// Sixteen ticks leave one arrow; the split shows on the seventeenth tick, and each of the
		// two children splits again after the same delay.
		run("tick 16");
		assertEquals(1, arrows().size());
		run("tick");
		assertTrue(arrow.isDead() && arrows().size() == 2);
		run("tick 16");
		assertEquals(4, arrows().size());
	}

	@Test
	void explosiveArrowExplodesWithPowerTwoWhereItLands() throws ReflectiveOperationException {
		Arrow arrow = shoot("explosive", "1 0 0");
		tickUntil(arrow::isOnGround);
		assertEquals(Arrays.asList("at " + arrow.getLocation() + " power 2.0 fire true"), seen("explosion "));
		run("tick");
		// The landed arrow's entry is gone from the Scheduler's map one tick after its explosion.
		assertTrue(tags().isEmpty());
	}

	@Test
	void doomArrowSplitsAndEachArrowExplodesWithPowerOne() {
		shoot("doom", "1 1 0");
		tickUntil(() -> arrows().isEmpty());
		assertTrue(seen("spawn ARROW").size() > 2);
		// Every hit of a Doom arrow or its split children yields exactly one explosion.
		assertEquals(seen("hit ").size(), seen("explosion ").size());
		assertTrue(seen("explosion ").stream().allMatch(s -> s.endsWith(" power 1.0 fire true")));
	}

	@Test
	void homingArrowTurnsTowardThePigAndNotTowardSteve() {
		Arrow arrow = shoot("homing", "0 1 0");
		run("tick 11");
		Location at = arrow.getLocation();
		// The pig is placed 10 blocks along +Z from the arrow; the clone is needed because the add
		// on the next line changes the location itself.
		run("summon PIG " + at.clone().add(new Vector(0, 0, 10)));
		// Steve ends up 2 blocks along -Z, nearer than the pig, so a Z speed above 0.99 shows the
		// arrow aims at the pig and not at its shooter.
		server.steve.teleport(at.add(new Vector(0, 0, -2)));
		run("tick");
		assertTrue(arrow.getVelocity().getZ() > 0.99);
	}

	@Test
	void pigArrowBecomesAPigWithTheArrowsVelocity() {
		Arrow arrow = shoot("pig", "1 0 0");
		run("tick");
		assertTrue(arrow.isDead());
		assertEquals(Arrays.asList(" #3 set to " + arrow.getVelocity()), seen("velocity of PIG"));
	}

	@Test
	void earthArrowDropsFiveDirtBlocksATickAfterTenTicks() {
		shoot("earth", "0 1 0");
		run("tick 11");
		// No blocks fall through tick 11; five appear on each of ticks 12 and 13.
		assertEquals(0, seen("spawn FALLING_BLOCK").size());
		run("tick");
		assertEquals(5, seen("spawn FALLING_BLOCK").size());
		run("tick");
		assertEquals(10, seen("spawn FALLING_BLOCK").size());
	}

	@Test
	void shotgunArrowAddsFiveArrowsAtTwoTicksOnly() {
		// The Explosive arrow lands first, so its cleanup runs on the Shotgun arrow's second tick.
		run("/eb get explosive", "/eb get shotgun", "shoot 1 -0.3 0", "hold 1", "shoot 0 1 0", "tick 2");
		assertEquals(2, seen("spawn ARROW").size());
		run("tick");
		// The third tick adds five spawned arrows to the two shots, making 7; five more ticks add
		// none.
		assertEquals(7, seen("spawn ARROW").size());
		run("tick 5");
		assertEquals(7, seen("spawn ARROW").size());
	}

	@Test
	void teleportArrowMovesSteveWhereItLands() {
		Arrow arrow = shoot("teleport", "0 0 1");
		tickUntil(arrow::isOnGround);
		// Locations are compared as strings because the teleported player and the arrow hold
		// separate Location objects.
		assertEquals(arrow.getLocation().toString(), server.steve.getLocation().toString());
	}

	@Test
	void arrowsFromBowsWithoutTheEpicBowLoreGetNoEffect() {
		ItemStack named = new ItemStack(Material.BOW, 1);
		ItemMeta meta = named.getItemMeta();
		meta.setDisplayName("Explosive Bow");
		meta.setLore(Arrays.asList("Epic Bow"));
		named.setItemMeta(meta);
		// The plain bow goes to slot 0 and the hand-made bow to slot 1, so hold 1 switches to the
		// bow with the Epic Bow name and lore.
		server.steve.getInventory().addItem(new ItemStack(Material.BOW, 1), named);
		run("shoot 1 0 0", "hold 1", "shoot 1 0 0");
		tickUntil(() -> arrows().stream().allMatch(Entity::isOnGround));
		assertEquals(0, seen("effect ").size() + seen("explosion ").size());
	}

	@Test
	void noBounceBelowTheArrowSpeedFloor() {
		// The stone at height 155 stops the upward shot while the arrow is slow: its speed lies
		// between 0.3 and 0.5 on impact, and no bounced arrow follows.
		run("setblock 0 155 0 STONE");
		Arrow arrow = shoot("bouncy", "0 1 0");
		tickUntil(arrow::isOnGround);
		double speed = arrow.getVelocity().length();
		assertTrue(speed > 0.3 && speed < 0.5);
		run("tick");
		assertTrue(arrows().isEmpty());
	}

	@Test
	void noBounceWhenAWoodenTriggerIsInTheWay() {
		run("setblock 1 64 0 WOOD_PLATE", "setblock 10 65 0 WOOD_BUTTON", "/eb get bouncy", "shoot 1 -1 0", "shoot 1 0 0", "tick 5");
		// Both arrows end on the wooden triggers, and only the two shots are spawned, so neither
		// bounced.
		assertEquals(Arrays.asList("ARROW #2 on WOOD_PLATE at 1 64 0", "ARROW #3 on WOOD_BUTTON at 10 65 0"), seen("hit "));
		assertEquals(2, seen("spawn ARROW").size());
	}

	/** Shoots a Bouncy arrow after the setblock lines and returns the velocity it bounces off with. */
	private Vector bounce(String direction, String... setblocks) throws ReflectiveOperationException {
		// Replaces the server made before the test so each call starts from an empty world.
		server = Server.start();
		run(setblocks);
		Arrow arrow = shoot("bouncy", direction);
		tickUntil(arrow::isDead);
		return arrows().get(0).getVelocity();
	}

	@Test
	void bouncesOffAWallButUpFromInsideAClosedTrapdoor() throws ReflectiveOperationException {
		assertTrue(bounce("1 0 0", "setblock 6 65 0 STONE").getX() < 0);
		// The arrow lands inside the trapdoor, just before a wall: an open one is traced to the wall.
		Vector closed = bounce("1 -1 0", "setblock 1 64 0 TRAP_DOOR 0", "setblock 2 64 0 STONE");
		assertTrue(closed.getX() > 0 && closed.getY() > 0);
		// Both trapdoor cases hit the same stone wall behind the trapdoor; only the trapdoor's
		// data value differs between them.
		assertTrue(bounce("1 -1 0", "setblock 1 64 0 TRAP_DOOR 4", "setblock 2 64 0 STONE").getX() < 0);
	}

	@Test
	void splittingStopsOnceTheBudgetIsSpent() {
		// The 200 idle ticks come before any shot, so the budget check starts from its initial
		// value.
		run("/eb get splitting", "tick 200");
		for (int i = 0; i < 80; i++) {
			run("shoot 0 1 0");
		}
		run("tick 17");
		// The budget is 100 and each split spends 2; idle ticks do not raise it: 50 arrows split and
		// 30 fly on.
		assertEquals(50, seen("remove ").size());
		// The 30 unsplit arrows stay, and each of the 50 splits replaces its parent with 2
		// children.
		assertEquals(30 + 2 * 50, arrows().size());
	}
}
