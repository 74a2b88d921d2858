/*
 * Bootstraps the timber plugin: onEnable builds config and language storage, probes optional
 * plugins through InjectPlugin, loads the axe and blocked-tree material lists from config,
 * registers the listeners, the timber command and the admin menu, and starts a periodic job that
 * ranks players by their saved cut count. Other classes reach this state through the static
 * getInstance() and the getters, so it is complete only once onEnable has returned. Per-player
 * settings live in a concurrent UUID map that getPlayerConfig fills lazily. onDisable saves each
 * of those settings and writes the two material lists back into config.
 */
package com.caltevia;

import com.galravia.Liba;
import com.galravia.inject.InjectPlugin;
import com.galravia.version.VersionChecker;
import com.caltevia.commands.TreeCommands;
import com.caltevia.gui.admin.MainMenu;
import com.caltevia.lang.Config;
import com.caltevia.lang.LoadEffects;
import com.caltevia.lang.UserMenuLang;
import com.caltevia.listener.ChopedListener;
import com.caltevia.listener.LogBreakEvent;
import com.caltevia.listener.PlaceholderExpansion;
import com.caltevia.scheduler.PluginScheduler;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class TreeCapitator extends JavaPlugin {

    /**
     * Set on the first line of onEnable; getInstance() returns null before that.
     */
    static TreeCapitator treeCapitator;

    public static TreeCapitator getInstance() {
        return treeCapitator;
    }

    /**
     * Keyed by player UUID and filled lazily by getPlayerConfig(Player); every value in it is
     * saved in onDisable.
     */
    ConcurrentHashMap<UUID, PlayerConfig> playerConfig = new ConcurrentHashMap<>();
    MainMenu menu;
    Config config;
    List<Material> worked_axes = new ArrayList<>();
    List<Material> blocked_trees = new ArrayList<>();
    InjectPlugin mcmmo;
    InjectPlugin quests;
    InjectPlugin griefprotection;
    InjectPlugin auraskills;
    InjectPlugin logblock;
    InjectPlugin placeholder;
    InjectPlugin jobsreborn;
    UserMenuLang userMenuLang;
    LoadEffects loadEffects;
    List<Material> treeblocks = new ArrayList<>();

    /**
     * Nether stems and hyphae match none of the suffix rules in getTreeblocks, so they are listed
     * here by exact name; e.g. STRIPPED_CRIMSON_STEM starts with STRIPPED_ but contains neither
     * _LOG nor _WOOD.
     */
    Set<String> additionalTreeBlocks = Set.of(
            "CRIMSON_STEM",
            "WARPED_STEM",
            "STRIPPED_CRIMSON_STEM",
            "STRIPPED_WARPED_STEM",

            "CRIMSON_HYPHAE",
            "WARPED_HYPHAE",
            "STRIPPED_CRIMSON_HYPHAE",
            "STRIPPED_WARPED_HYPHAE"
    );

    /**
     * Empty until the last step of onEnable fills it, so getLeaves returns no leaves before that.
     */
    List<Material> leaves = new ArrayList<>();

    @Override
    public void onEnable() {
        treeCapitator = this;
        loadEffects = new LoadEffects();
        // getTreeblocks scans every Material and also assigns the field itself.
        treeblocks = getTreeblocks();
        liba = new Liba(this);
        checker = liba.registerVersionChecker(3, "https://modrinth.com/plugin/treetimber");
        // Must come before the TreeCommands constructor below, which copies getConfigStorage()
        // into its own field.
        config = new Config();
        config.checkStorage();
        userMenuLang = new UserMenuLang(getDataFolder() + File.separator + "gui" + File.separator + "usermenu.yml");
        userMenuLang.checkStorage();
        // Each InjectPlugin is created once here and handed out by the getters; JobsHook, for
        // example, checks isInjected() on the one made here before every call.
        mcmmo = new InjectPlugin("mcmmo", null);
        quests = new InjectPlugin("quests", "com.leonardobishop.quests.bukkit.BukkitQuestsPlugin");
        griefprotection = new InjectPlugin("GriefPrevention", null);
        logblock = new InjectPlugin("LogBlock", null);
        jobsreborn = new InjectPlugin("Jobs", null);
        // Only warnings are logged and enabling continues; the escape sequences are ANSI console
        // colors.
        if (!logblock.isInjected()) {
            Bukkit.getLogger().warning("\u001B[33mLogBlock isn't injected! \u001B[0m");
            Bukkit.getLogger().warning("\u001B[33mInstall the plugin to improve tree detection \u001B[0m");
            Bukkit.getLogger().warning("\u001B[33mDownload link: \u001B[32mhttps://www.curseforge.com/minecraft/bukkit-plugins/logblocks \u001B[0m");
        }
        auraskills = new InjectPlugin("AuraSkills", null);
        // Both loaders read from config, so they must run after config.checkStorage().
        loadWorkedAxe();
        loadBlockedTrees();
        liba.registerMetrica(20184);
        placeholder = new InjectPlugin("PlaceholderAPI", null);
        // The expansion is registered only when the placeholder plugin was detected.
        if (placeholder.isInjected()) {
            new PlaceholderExpansion(config).register();
        }
        getInstance().getServer().getPluginManager().registerEvents(new LogBreakEvent(this), this);
        // getPluginCommand returns null for a command missing from the plugin descriptor, so
        // timber must be declared there.
        getInstance().getServer().getPluginCommand("timber").setExecutor(new TreeCommands(this));
        getInstance().getServer().getPluginManager().registerEvents(new ChopedListener(), this);
        menu = new MainMenu("Timber menu", 3, this);
        // getTopData returns an empty map until the first run of this job completes.
        startTopUpdater();
        // Names ending in _leaves or wart_block count as leaves, e.g. OAK_LEAVES and
        // NETHER_WART_BLOCK; toList() yields an unmodifiable list.
        leaves = Arrays.stream(Material.values()).filter(f -> f.name().toLowerCase().endsWith("_leaves") || f.name().toLowerCase().endsWith("wart_block")).toList();
    }

    /**
     * Appends each configured axe name that resolves to a Material. Entries starting with # are
     * dropped and unknown names are ignored, so ["DIAMOND_AXE", "#IRON_AXE", "FOO"] adds only
     * DIAMOND_AXE. Existing entries are kept, so a second call from the reload command only
     * appends materials not yet present.
     */
    public void loadWorkedAxe() {
        List<String> materials = (List<String>) config.getParamList("worked-axes");
        materials.removeIf(f -> f.startsWith("#"));
        materials.forEach(e -> {
            Material material = Material.getMaterial(e);
            if (material != null && !worked_axes.contains(material)) {
                worked_axes.add(material);
            }
        });
    }

    /**
     * Follows the same rules as loadWorkedAxe, but reads the blocked-trees key into blocked_trees.
     */
    public void loadBlockedTrees() {
        List<String> blocked = (List<String>) config.getParamList("blocked-trees");
        blocked.removeIf(f -> f.startsWith("#"));
        blocked.forEach(e -> {
            Material material = Material.getMaterial(e);
            if (material != null && !blocked_trees.contains(material)) {
                blocked_trees.add(material);
            }
        });
    }


    /**
     * Tests membership in the list built by getTreeblocks; it returns false for every material
     * until onEnable has built that list.
     */
    public boolean isLog(Material material) {
        return treeblocks.contains(material);
    }

    @Override
    public void onDisable() {
        // Saves only the players looked up this session; players without an entry in the map are
        // not touched.
        playerConfig.values().forEach(PlayerConfig::saveData);
        // Stores the in-memory lists back into config as enum names, including everything the
        // loaders accumulated.
        config.setParam("worked-axes", worked_axes.stream().map(Enum::name).toList());
        config.setParam("blocked-trees", blocked_trees.stream().map(Enum::name).toList());
        liba.onDisable();
    }

    public Config getConfigStorage() {
        return config;
    }

    public MainMenu getMenu() {
        return menu;
    }

    public Map<UUID, PlayerConfig> getPlayerConfig() {
        return playerConfig;
    }

    /**
     * The first lookup creates a PlayerConfig from the player's name, and later lookups return
     * that same instance. computeIfAbsent makes concurrent first lookups agree on one instance.
     */
    public PlayerConfig getPlayerConfig(Player player) {
        return playerConfig.computeIfAbsent(player.getUniqueId(), uuid ->
                new PlayerConfig(player.getName()));
    }

    public List<Material> getWorked_axes() {
        return worked_axes;
    }

    public List<Material> getBlocked_trees() {
        return blocked_trees;
    }

    public InjectPlugin getMcmmo() {
        return mcmmo;
    }

    public InjectPlugin getQuests() {
        return quests;
    }

    public UserMenuLang getUserMenuLang() {
        return userMenuLang;
    }

    private VersionChecker checker;

    public VersionChecker getChecker() {
        return checker;
    }

    public InjectPlugin getGriefprotection() {
        return griefprotection;
    }

    public LoadEffects getLoadEffects() {
        return loadEffects;
    }

    /**
     * Rebuilds the list from all Material values and also stores it in treeblocks. A block
     * material qualifies if its name ends in _LOG, _WOOD or _PLANKS, if it is a STRIPPED_ name
     * containing _LOG or _WOOD, or if it is in additionalTreeBlocks. For example, OAK_PLANKS and
     * STRIPPED_BIRCH_WOOD qualify by name, while CRIMSON_STEM qualifies only through the set.
     */
    public List<Material> getTreeblocks() {
        return treeblocks = Arrays.stream(Material.values())
                .filter(mat ->
                        mat.isBlock() &&
                                (
                                        // стандартные бревна
                                        mat.name().endsWith("_LOG") ||

                                        // wood
                                        mat.name().toLowerCase().endsWith("_wood") ||

                                        // планки
                                        mat.name().toLowerCase().endsWith("_planks") ||

                                        // stripped log / wood (любой)
                                        (mat.name().startsWith("STRIPPED_") &&
                                                (mat.name().contains("_LOG") || mat.name().contains("_WOOD"))) ||

                                        // дополнительные блоки
                                        additionalTreeBlocks.contains(mat.name())
                                )
                )
                .collect(Collectors.toList());
    }

    Liba liba;

    /**
     * The timer task replaces this map as a whole and never modifies one after publishing it. The
     * field is volatile so other threads see each new map.
     */
    private volatile Map<String, Integer> topData = new HashMap<>();

    /**
     * Each run reads the blockcutes value of every .yml file in playerdata, keyed by file name
     * without the extension, and publishes a map sorted by descending count. For example, a.yml
     * with 40 and b.yml with 90 yield {b=90, a=40}, and a file without the key counts as 0. A
     * missing folder or a failed listing returns early and leaves the previous ranking in place.
     */
    private void startTopUpdater() {
        PluginScheduler.runAsyncTimer(() -> {
            try {
                File dir = new File(getDataFolder(), "playerdata");
                if (!dir.exists()) return;

                Map<String, Integer> newData = new HashMap<>();

                File[] files = dir.listFiles((d, n) -> n.endsWith(".yml"));
                if (files == null) return;

                for (File f : files) {
                    YamlConfiguration cfg = YamlConfiguration.loadConfiguration(f);
                    int amount = cfg.getInt("blockcutes");
                    newData.put(f.getName().replace(".yml", ""), amount);
                }

                // The LinkedHashMap keeps the sorted order. The merge function never fires because
                // file names are unique keys.
                topData = newData.entrySet()
                        .stream()
                        .sorted((a, b) -> b.getValue().compareTo(a.getValue()))
                        .collect(Collectors.toMap(
                                Map.Entry::getKey,
                                Map.Entry::getValue,
                                (a, b) -> a,
                                LinkedHashMap::new
                        ));

            } catch (Exception e) {
                // Catching here keeps the exception inside the task, and topData keeps its
                // previous value.
                e.printStackTrace();
            }
        }, 0L, 20L * 60);
    }

    public Map<String, Integer> getTopData() {
        return topData;
    }

    public InjectPlugin getAuraskills() {
        return auraskills;
    }

    public InjectPlugin getLogblock() {
        return logblock;
    }

    public List<Material> getLeaves() {
        return leaves;
    }

    public InjectPlugin getJobsreborn() {
        return jobsreborn;
    }
}
