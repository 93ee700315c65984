/*
 * Keeps the plugin's chat settings in a YAML file under plugins/Chat Manager and exposes them
 * through static getters. create() writes a default for each setting missing from the file, or for
 * all of them when the file is absent, and every private set call saves the whole configuration to
 * disk straight away. Each getter first reloads the file through load() and then reads one dotted
 * path from the shared yaml field, so edits made to the file while the server runs are seen on the
 * next read.
 */
package com.lorvatec.chatmanager.storage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.bukkit.configuration.file.YamlConfiguration;

public class Setting {
    private static File file = new File("plugins/Chat Manager", "setting.yml");
    /**
     * Volatile so that a configuration swapped in by load() on one thread is seen by getters on
     * other threads; set writes into whichever instance is current at that moment.
     */
    private static volatile YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
    /**
     * Defaults used only by create(); the getters never fall back to these fields and always read
     * the file.
     */
    private static String prefix_value = "&a&lChat &7> &r";
    private static String notification_sound_value = "BLOCK_NOTE_PLING";
    private static String[] banned_words_value = {"one", "two", "three", "four"};
    private static boolean cooldown_enabled_value = true;
    private static String cooldown_group_one_value = "player";
    private static int cooldown_one_value = 5;
    private static String cooldown_group_two_value = "vip";
    private static int cooldown_two_value = 2;
    private static String cooldown_group_three_value = "exempt";
    private static int cooldown_three_value = 0;
    private static String chat_format_value = "%prefix%%player% &7:&r %messages%";
    /**
     * One flag serves as the default for both join_message.enabled and leave_message.enabled.
     */
    private static boolean join_leave_message_enabled_value = true;
    private static String join_message_value = "&6&lJoin &7>&r %player%";
    private static String leave_message_value = "&6&lLeave &7>&r %player%";

    /**
     * Setting.yml Path
     */
    private static String chat_prefix_path = "chat.prefix";
    private static String notification_sound_path = "notification_sound";
    private static String banned_words_path = "banned_words";
    private static String cooldown_enabled_path = "cooldown.enabled";
    /**
     * Parent section whose child keys are group names and whose values are cooldowns, for example
     * cooldown.group.vip set to 2.
     */
    private static String cooldown_group_path = "cooldown.group";
    private static String chat_format_path = "chat.format";
    private static String join_message_enabled_path = "join_message.enabled";
    private static String join_message_path = "join_message.message";
    private static String leave_message_enabled_path = "leave_message.enabled";
    private static String leave_message_path = "leave_message.message";

    public static String getChatPrefix() {
        return getString(chat_prefix_path);
    }

    public static String getNotificationSound() {
        return getString(notification_sound_path);
    }

    /**
     * Bukkit returns an empty list when banned_words is missing or is not a list.
     */
    public static List<String> getBannedWords() {
        return getStringList(banned_words_path);
    }

    /**
     * A missing key reads as false.
     */
    public static boolean cooldownEnabled() {
        return getBoolean(cooldown_enabled_path);
    }

    /**
     * Reloads the file once for the key set and again for each group; with the defaults this
     * yields {player=5, vip=2, exempt=0}. The cooldown.group section must exist, because getKeys
     * dereferences it.
     */
    public static HashMap<String, Integer> getCooldownGroups() {
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        for (String group : getKeys(cooldown_group_path, false)) {
            map.put(group, getInt(cooldown_group_path + "." + group));
        }
        return map;
    }

    /**
     * A group name absent from the file reads as 0, the same value the exempt default holds.
     */
    public static int getCooldown(String group) {
        return getInt(cooldown_group_path + "." + group);
    }

    public static String getChatFormat() {
        return getString(chat_format_path);
    }

    /**
     * Like the leave flag below, a missing key reads as false.
     */
    public static boolean getJoinMessageEnabled() {
        return getBoolean(join_message_enabled_path);
    }

    public static boolean getLeaveMessageEnabled() {
        return getBoolean(leave_message_enabled_path);
    }

    public static String getJoinMessage() {
        return getString(join_message_path);
    }

    public static String getLeaveMessage() {
        return getString(leave_message_path);
    }

    /**
     * Only adds keys; a value already present in the file is never overwritten, and each key that
     * is added triggers its own save.
     */
    public static void create() {
        //If file exist
        if (fileExist()) {
            System.out.println("[ChatManager] setting.yml found");
            //Prefix
            if (!contains("", chat_prefix_path)) {
                //If no prefix found
                set(chat_prefix_path, prefix_value);
            }
            //Notification Sound
            if (!contains("", notification_sound_path)) {
                set(notification_sound_path, notification_sound_value);
            }
            //Banned Words
            if (!contains("", banned_words_path)) {
                // The array default is copied into a List because the list overload of set takes
                // that type.
                List<String> banned_words = new ArrayList<String>();
                for (String banned_word : banned_words_value) {
                   banned_words.add(banned_word);
                }
                set(banned_words_path, banned_words);
            }
            //Cooldown Enabled
            if (!contains("", cooldown_enabled_path)) {
                set(cooldown_enabled_path, cooldown_enabled_value);
            }
            //Cooldown Group
            if (!contains("", cooldown_group_path)) {
                set(cooldown_group_path + "." + cooldown_group_one_value, cooldown_one_value);
                set(cooldown_group_path + "." + cooldown_group_two_value, cooldown_two_value);
                set(cooldown_group_path + "." + cooldown_group_three_value, cooldown_three_value);
            }
            //Chat Format
            if (!contains("", chat_format_path)) {
                set(chat_format_path, chat_format_value);
            }
            //Join Message Enabled
            if (!contains("", join_message_enabled_path)) {
                set(join_message_enabled_path, join_leave_message_enabled_value);
            }
            //Join Message
            if (!contains("", join_message_path)) {
                set(join_message_path, join_message_value);
            }
            //Leave Message Enabled
            if (!contains("", leave_message_enabled_path)) {
                set(leave_message_enabled_path, join_leave_message_enabled_value);
            }
            //Leave Message
            if (!contains("", leave_message_path)) {
                set(leave_message_path, leave_message_value);
            }
        }
        //If file does not exist
        if (!fileExist()) {
            // Reached only when the file was absent at the first check, since nothing in the
            // branch above removes it, so the two branches never both run.
            System.out.println("[ChatManager] setting.yml not found");
            //Prefix
            set(chat_prefix_path, prefix_value);
            //Notification Sound
            set(notification_sound_path, notification_sound_value);
            //Banned Words
            List<String> banned_words = new ArrayList<String>();
            for (String banned_word : banned_words_value) {
                banned_words.add(banned_word);
            }
            set(banned_words_path, banned_words);
            //Cooldown Enabled
            set(cooldown_enabled_path, cooldown_enabled_value);
            //Cooldown Group
            set(cooldown_group_path + "." + cooldown_group_one_value, cooldown_one_value);
            set(cooldown_group_path + "." + cooldown_group_two_value, cooldown_two_value);
            set(cooldown_group_path + "." + cooldown_group_three_value, cooldown_three_value);
            //Chat Format
            set(chat_format_path, chat_format_value);
            //Join Message Enabled
            set(join_message_enabled_path, join_leave_message_enabled_value);
            //Join Message
            set(join_message_path, join_message_value);
            //Leave Message Enabled
            set(leave_message_enabled_path, join_leave_message_enabled_value);
            //Leave Message
            set(leave_message_path, leave_message_value);
        }
    }

    /**
     * Every typed read reloads from disk first; a missing string path yields null.
     */
    private static String getString(String path) {
        load();
        return yaml.getString(path);
    }

    private static List<String> getStringList(String path) {
        load();
        return yaml.getStringList(path);
    }

    private static boolean getBoolean(String path) {
        load();
        return yaml.getBoolean(path);
    }

    private static Set<String> getKeys(String path, boolean deep) {
        load();
        // Throws NullPointerException when no section exists at path, since
        // getConfigurationSection returns null; with deep true the keys come back as full dotted
        // paths such as chat.prefix.
        return yaml.getConfigurationSection(path).getKeys(deep);
    }

    private static int getInt(String path) {
        load();
        // A missing or non-numeric path yields 0.
        return yaml.getInt(path);
    }

    /**
     * Writes into the in-memory configuration and saves the whole file at once, so a single
     * create() run may rewrite the file many times.
     */
    private static void set(String path, String value) {
        yaml.set(path, value);
        save();
    }

    private static void set(String path, int value) {
        yaml.set(path, value);
        save();
    }

    private static void set(String path, boolean value) {
        yaml.set(path, value);
        save();
    }

    private static void set(String path, List<String> value) {
        yaml.set(path, value);
        save();
    }

    private static void save() {
        try {
            // A failed save is only printed; the value stays in memory until the next load()
            // replaces the configuration from disk.
            yaml.save(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads into a new configuration and then swaps it in, so a getter on another thread never
     * sees one half loaded. A failed read keeps the last one.
     */
    private static void load() {
        try {
            YamlConfiguration loaded = new YamlConfiguration();
            loaded.load(file);
            yaml = loaded;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean fileExist() {
        return file.exists();
    }

    //Check if the section at path contains the given key, nested keys included
    private static boolean contains(String path, String key) {
        return getKeys(path, true).contains(key);
    }
}
