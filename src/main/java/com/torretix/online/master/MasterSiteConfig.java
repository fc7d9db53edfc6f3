/*
 * Keeps one process-wide list of per-site configuration records and answers lookups by numeric
 * site id. The list is loaded lazily through Gson from the site_config.json asset. The first call
 * to get() fills the static cache. If opening, reading or parsing the asset throws, the JSON text
 * declared at the end of the class is parsed instead, and whichever result was produced stays
 * cached. set() can swap in a list from elsewhere, after which get() and both getSiteConfig
 * overloads read that list. SiteConfigList is only the Gson target: its single data field mirrors
 * the top-level data array of either JSON source.
 */
package com.torretix.online.master;

import com.google.gson.Gson;
import com.torretix.online.bean.model.SiteConfig;
import com.xuexiang.xui.XUI;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;

/**
 * 世界各地サイトのリスト設定
 */
public class MasterSiteConfig {

    /**
     * 世界各地サイトのリスト設定マスター
     */
    private static SiteConfigList siteConfigList = null;

    /**
     * 世界各地サイトのリスト設定マスター
     */
    public static List<SiteConfig> get() {
        // A null field is the only sign that nothing has been loaded or set yet. Once the asset or
        // the embedded text has been parsed, or set() has stored a list, this branch is skipped
        // for the rest of the process, so edits to the asset are not seen until restart. Because
        // set() with a non-null list also makes the field non-null, calling set() before the first
        // get() means the asset is never opened at all.
        if (siteConfigList == null) {
            // Opening, reading and parsing share one try block, so a missing file, an I/O error
            // mid-read and malformed JSON all end in the same recovery path below. The catch takes
            // Exception, so it covers the IOException that AssetManager.open declares and
            // unchecked failures such as the JsonSyntaxException Gson raises for bad input.
            try {
                // Reaches the Android AssetManager through XUI's context and opens
                // site_config.json from the app's assets. The InputStreamReader is built without a
                // charset, so bytes are decoded with the platform default, which is UTF-8 on
                // Android; malformed bytes are replaced rather than raising an error. The
                // BufferedReader wrapper supplies readLine for the loop below.
                BufferedReader stringReader = new BufferedReader(new InputStreamReader(XUI.getContext().getResources().getAssets().open("site_config.json")));
                // Collects the whole file in memory first, because the fromJson(String, Class)
                // overload used below needs the complete text in one string; memory use grows with
                // the number of site entries in the file.
                StringBuilder strbuf = new StringBuilder();
                // Receives each line as readLine returns it, with its trailing terminator (\n, \r
                // or \r\n) already stripped.
                String str;
                // readLine returns null only at end of stream, so the loop also takes a last line
                // that has no final newline; an empty file ends the loop at once and leaves the
                // buffer empty.
                while ((str = stringReader.readLine()) != null) {
                    // Lines are joined with no separator, so every line break disappears from the
                    // rebuilt text. This does not change what Gson parses. In valid JSON, tokens
                    // are already delimited by punctuation or quotes, and a raw line break cannot
                    // occur inside a string, so the breaks were insignificant whitespace. For
                    // example, the lines {"data": [ and {"site_id": 100 become {"data":
                    // [{"site_id": 100.
                    strbuf.append(str);
                }
                // Closing the BufferedReader also closes the wrapped InputStreamReader and the
                // asset stream beneath it. Parsing below works from the in-memory copy, so the
                // stream is no longer needed.
                stringReader.close();
                // new Gson() uses default settings, so the unannotated data field of
                // SiteConfigList is bound to the top-level data key by its exact name. Gson reads
                // the field's declared generic type to build each array element as a SiteConfig,
                // and ignores top-level keys that have no matching field. The static field is
                // assigned only after the whole parse returns. A parse that throws therefore
                // leaves siteConfigList null and passes control to the catch.
                siteConfigList = new Gson().fromJson(strbuf.toString(), SiteConfigList.class);
            } catch (Exception e) {
                // The failure is only printed to standard error and is not rethrown, so callers of
                // get() never see it; the only visible effect is that the embedded list is served
                // instead of the asset.
                e.printStackTrace();
                // Parses the JSON constant at the end of the class with the same Gson settings and
                // target type, so callers get the same shape of data from either source. This
                // parse runs inside the catch block and has no guard of its own; anything it threw
                // would propagate out of get(). Its result is cached like the asset result, so the
                // asset is not retried. For example, site_id 101 keeps default_currency_code JPY
                // and label jp until set() replaces the list.
                siteConfigList = new Gson().fromJson(JSON, SiteConfigList.class);
            }
        }
        // Hands out the wrapper's list itself rather than a copy, so a caller that adds or removes
        // entries changes what every later get() and lookup sees. After set(), this is the very
        // list the caller passed in. Gson leaves the field null when the parsed JSON has no data
        // key, and that null is returned as is.
        return siteConfigList.getData();
    }

    /**
     * 世界各地サイトのリスト設定マスター
     */
    public static SiteConfig getSiteConfig(int siteId) {
        // Goes through get(), so the first lookup also triggers loading from the asset or the
        // fallback. The scan runs in list order and stops at the first match, so if two entries
        // shared a site_id the earlier one would be returned. The embedded list has no repeated
        // ids.
        for (SiteConfig siteConfig : get()) {
            // The id is compared numerically with the int argument. Example with the embedded
            // list: getSiteConfig(104) checks the entries for 100, 101, 102 and 103 and fails,
            // then matches the fifth entry, whose label is br and whose default_currency_code is
            // BRL.
            if (siteConfig.getSite_id() == siteId) {
                // Returns the SiteConfig object held in the shared list, not a copy, so changes a
                // caller makes to it are seen by every later reader.
                return siteConfig;
            }
        }
        // Null means no entry carries the id. For example, the embedded list jumps from 210 to
        // 213, so getSiteConfig(212) scans every entry and ends here. Callers must check for null
        // before using the result.
        return null;
    }

    /**
     * 世界各地サイトのリスト設定を差し替える
     */
    public static void set(List<SiteConfig> siteConfigs) {
        // A null argument is ignored, so the current list stays cached, or, if nothing was loaded
        // yet, the next get() still loads normally. An empty list is stored like any other list.
        // That makes the cache non-null, so get() returns the empty list, every lookup returns
        // null and the asset is not read afterwards.
        if (siteConfigs == null) {
            // Returning before the assignment below means set(null) neither clears the cache nor
            // causes the asset to be read again.
            return;
        }
        // Builds a new wrapper instead of calling setData on the existing one, so only the static
        // reference changes. A caller that already holds the old List from an earlier get() keeps
        // iterating that old list, unaffected by the swap.
        siteConfigList = new SiteConfigList();
        // Stores the caller's list by reference, because setData simply assigns it. Later
        // additions or removals the caller makes to that list show up in get() and in both
        // lookups. Entries are not checked: null elements or repeated site_id values are kept as
        // given, and lookups take the first match.
        siteConfigList.setData(siteConfigs);
    }

    /**
     * 世界各地サイトのリスト設定マスター
     */
    public static SiteConfig getSiteConfig(List<SiteConfig> siteConfigs, int siteId) {
        // Only a null list falls back to the shared cache through get(), loading it if needed, so
        // getSiteConfig(null, id) behaves like getSiteConfig(id). An empty list is searched as
        // given and yields null without consulting the cache.
        if (siteConfigs == null) {
            // Reassigning the parameter affects only this call; the caller's own variable stays
            // null.
            siteConfigs = get();
        }
        // Uses the same first-match linear scan as the single-argument overload, but over the list
        // chosen above. This lets a caller search a list it fetched or built itself without
        // replacing the cache. Example: with a caller list holding only ids 300 and 301, a lookup
        // of 101 returns null even though the cache contains 101.
        for (SiteConfig siteConfig : siteConfigs) {
            // Compares numerically, as in the other overload. In the embedded list the 1xx and 2xx
            // entries come first, so getSiteConfig(null, 300) walks past all of them before
            // matching the entry labelled univ.
            if (siteConfig.getSite_id() == siteId) {
                // Returns the element object from the searched list, not a copy.
                return siteConfig;
            }
        }
        // Reached when the loop finishes without a match, which includes every call made with an
        // empty list.
        return null;
    }

    /**
     * 世界各地サイトのリスト設定マスター
     */
    static class SiteConfigList {

        /**
         * The name data lets Gson's default naming bind this field to the top-level data key of
         * both the asset and the embedded text. Renaming it without a serialized-name annotation
         * would leave it null after parsing. Gson reads the declared List<SiteConfig> type by
         * reflection and fills the field with a new list of SiteConfig objects built from the
         * array elements.
         */
        private List<SiteConfig> data;

        /**
         * get() calls this to hand out the list; it returns whatever reference was stored, or null
         * if neither Gson nor setData filled the field.
         */
        public List<SiteConfig> getData() {
            return data;
        }

        /**
         * set() calls this with the caller's list. Gson does not need it, because it writes the
         * field directly by reflection during parsing.
         */
        public void setData(List<SiteConfig> data) {
            this.data = data;
        }
    }


    /**
     * site_config.json が読めない時に使う組み込み設定
     */
    private static final String JSON = "" +
            "{\n" +
            "  \"data\": [{\n" +
            "    \"country_default\": \"un\",\n" +
            "    \"default_currency_code\": \"USD\",\n" +
            "    \"default_lang\": \"en_fixed\",\n" +
            "    \"default_time_zone\": \"Asia/Manila\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"1\",\n" +
            "      \"available_negative_points\": \"1\",\n" +
            "      \"extra_points\": \"10\",\n" +
            "      \"extra_points_rate\": \"0.2\",\n" +
            "      \"negative_points\": \"200\",\n" +
            "      \"require_subscription\": \"1\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"1\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"1\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"1\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"en\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"EN\",\n" +
            "    \"site_id\": 100,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"first_name\", \"middle_name\", \"last_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"all\"],\n" +
            "        \"default\": \"all\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"0\",\n" +
            "    \"uri_https_base\": \"https://en.online-lessons.example/q\",\n" +
            "    \"use_fixing\": 1,\n" +
            "    \"use_group_lesson\": 1,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": 1,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"jpn\",\n" +
            "    \"default_currency_code\": \"JPY\",\n" +
            "    \"default_lang\": \"ja\",\n" +
            "    \"default_time_zone\": \"Asia/Tokyo\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"1\",\n" +
            "      \"available_negative_points\": \"1\",\n" +
            "      \"extra_points\": \"10\",\n" +
            "      \"extra_points_rate\": \"0.2\",\n" +
            "      \"negative_points\": \"200\",\n" +
            "      \"require_subscription\": \"1\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"0\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"1\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"1\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"jp\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"JP\",\n" +
            "    \"site_id\": 101,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"last_name\", \"first_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"ja\", \"all\"],\n" +
            "        \"default\": \"ja\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"0\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"103\",\n" +
            "    \"uri_https_base\": \"https://www.online-lessons.example/q\",\n" +
            "    \"use_fixing\": 1,\n" +
            "    \"use_group_lesson\": 1,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": 1,\n" +
            "    \"use_store\": 1\n" +
            "  }, {\n" +
            "    \"country_default\": \"chn\",\n" +
            "    \"default_currency_code\": \"CNY\",\n" +
            "    \"default_lang\": \"zh\",\n" +
            "    \"default_time_zone\": \"Asia/Shanghai\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"1\",\n" +
            "      \"available_negative_points\": \"1\",\n" +
            "      \"extra_points\": \"10\",\n" +
            "      \"extra_points_rate\": \"0.2\",\n" +
            "      \"negative_points\": \"200\",\n" +
            "      \"require_subscription\": \"1\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"1\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"1\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [{\n" +
            "      \"image\": \"https://cn.cn-lessons.example/k/static/135/images/app/app_group_banner/cn/height.png\",\n" +
            "      \"url\": \"https://cn.cn-lessons.example/k/m/article/35\"\n" +
            "    }, {\n" +
            "      \"image\": \"https://cn.cn-lessons.example/k/static/135/images/app/app_group_banner/cn/intermediate.png\",\n" +
            "      \"url\": \"https://cn.cn-lessons.example/k/m/article/9\"\n" +
            "    }],\n" +
            "    \"label\": \"cn\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"CN\",\n" +
            "    \"site_id\": 102,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"last_name\", \"first_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"zh\", \"all\"],\n" +
            "        \"default\": \"all\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"43\",\n" +
            "    \"uri_https_base\": \"https://cn.cn-lessons.example/k\",\n" +
            "    \"use_fixing\": 1,\n" +
            "    \"use_group_lesson\": 1,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": 1,\n" +
            "    \"use_store\": 1\n" +
            "  }, {\n" +
            "    \"country_default\": \"irn\",\n" +
            "    \"default_currency_code\": \"USD\",\n" +
            "    \"default_lang\": \"fa\",\n" +
            "    \"default_time_zone\": \"Asia/Tehran\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"1\",\n" +
            "      \"available_negative_points\": \"1\",\n" +
            "      \"extra_points\": \"10\",\n" +
            "      \"extra_points_rate\": \"0.2\",\n" +
            "      \"negative_points\": \"200\",\n" +
            "      \"require_subscription\": \"1\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"1\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"1\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"1\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"ir\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"IR\",\n" +
            "    \"site_id\": 103,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"first_name\", \"last_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"all\"],\n" +
            "        \"default\": \"all\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"97\",\n" +
            "    \"uri_https_base\": \"https://ir.online-lessons.example/q\",\n" +
            "    \"use_fixing\": 1,\n" +
            "    \"use_group_lesson\": null,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": 1,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"bra\",\n" +
            "    \"default_currency_code\": \"BRL\",\n" +
            "    \"default_lang\": \"pt\",\n" +
            "    \"default_time_zone\": \"America/Bahia\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"1\",\n" +
            "      \"available_negative_points\": \"1\",\n" +
            "      \"extra_points\": \"10\",\n" +
            "      \"extra_points_rate\": \"0.2\",\n" +
            "      \"negative_points\": \"200\",\n" +
            "      \"require_subscription\": \"1\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"1\",\n" +
            "    \"force_ftl_without_guidance\": \"0\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"1\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"1\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"br\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"BR\",\n" +
            "    \"site_id\": 104,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"first_name\", \"last_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"pt\", \"all\"],\n" +
            "        \"default\": \"pt\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"29\",\n" +
            "    \"uri_https_base\": \"https://br.online-lessons.example/q\",\n" +
            "    \"use_fixing\": 1,\n" +
            "    \"use_group_lesson\": 1,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": 1,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"kor\",\n" +
            "    \"default_currency_code\": \"USD\",\n" +
            "    \"default_lang\": \"ko\",\n" +
            "    \"default_time_zone\": \"Asia/Seoul\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"1\",\n" +
            "      \"available_negative_points\": \"1\",\n" +
            "      \"extra_points\": \"10\",\n" +
            "      \"extra_points_rate\": \"0.2\",\n" +
            "      \"negative_points\": \"200\",\n" +
            "      \"require_subscription\": \"1\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"1\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"1\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"kr\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"KR\",\n" +
            "    \"site_id\": 105,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"last_name\", \"first_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"all\"],\n" +
            "        \"default\": \"all\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"186\",\n" +
            "    \"uri_https_base\": \"https://kr.online-lessons.example/q\",\n" +
            "    \"use_fixing\": 1,\n" +
            "    \"use_group_lesson\": 1,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": null,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"rus\",\n" +
            "    \"default_currency_code\": \"USD\",\n" +
            "    \"default_lang\": \"ru\",\n" +
            "    \"default_time_zone\": \"Europe/Moscow\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"1\",\n" +
            "      \"available_negative_points\": \"1\",\n" +
            "      \"extra_points\": \"10\",\n" +
            "      \"extra_points_rate\": \"0.2\",\n" +
            "      \"negative_points\": \"200\",\n" +
            "      \"require_subscription\": \"1\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"1\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"1\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"1\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"ru\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"RU\",\n" +
            "    \"site_id\": 106,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"first_name\", \"last_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"ru\", \"all\"],\n" +
            "        \"default\": \"ru\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"170\",\n" +
            "    \"uri_https_base\": \"https://ru.online-lessons.example/q\",\n" +
            "    \"use_fixing\": 1,\n" +
            "    \"use_group_lesson\": 1,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": 1,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"jpn\",\n" +
            "    \"default_currency_code\": \"JPY\",\n" +
            "    \"default_lang\": \"ja_aff\",\n" +
            "    \"default_time_zone\": \"Asia/Tokyo\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"1\",\n" +
            "      \"available_negative_points\": \"1\",\n" +
            "      \"extra_points\": \"10\",\n" +
            "      \"extra_points_rate\": \"0.2\",\n" +
            "      \"negative_points\": \"200\",\n" +
            "      \"require_subscription\": \"1\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"1\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"0\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"aff\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"AFF\",\n" +
            "    \"site_id\": 107,\n" +
            "    \"skip_ftl\": 1,\n" +
            "    \"student_name_order\": [\"last_name\", \"first_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"ja\", \"all\"],\n" +
            "        \"default\": \"ja\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"103\",\n" +
            "    \"uri_https_base\": \"https://aff.online-lessons.example/q\",\n" +
            "    \"use_fixing\": 1,\n" +
            "    \"use_group_lesson\": null,\n" +
            "    \"use_points\": null,\n" +
            "    \"use_sns\": null,\n" +
            "    \"use_store\": 1\n" +
            "  }, {\n" +
            "    \"country_default\": \"arb\",\n" +
            "    \"default_currency_code\": \"USD\",\n" +
            "    \"default_lang\": \"arb\",\n" +
            "    \"default_time_zone\": \"Asia/Riyadh\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"1\",\n" +
            "      \"available_negative_points\": \"1\",\n" +
            "      \"extra_points\": \"10\",\n" +
            "      \"extra_points_rate\": \"0.2\",\n" +
            "      \"negative_points\": \"200\",\n" +
            "      \"require_subscription\": \"1\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"0\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"1\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"arb\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"ARB\",\n" +
            "    \"site_id\": 108,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"first_name\", \"last_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"arb\", \"all\"],\n" +
            "        \"default\": \"arb\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"175\",\n" +
            "    \"uri_https_base\": \"https://arb.online-lessons.example/q\",\n" +
            "    \"use_fixing\": 1,\n" +
            "    \"use_group_lesson\": null,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": 1,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"vnm\",\n" +
            "    \"default_currency_code\": \"USD\",\n" +
            "    \"default_lang\": \"vi\",\n" +
            "    \"default_time_zone\": \"Asia/Ho_Chi_Minh\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"1\",\n" +
            "      \"available_negative_points\": \"1\",\n" +
            "      \"extra_points\": \"10\",\n" +
            "      \"extra_points_rate\": \"0.2\",\n" +
            "      \"negative_points\": \"200\",\n" +
            "      \"require_subscription\": \"1\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"0\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"1\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"1\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"vn\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"VN\",\n" +
            "    \"site_id\": 109,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"first_name\", \"last_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"vi\", \"all\"],\n" +
            "        \"default\": \"all\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"224\",\n" +
            "    \"uri_https_base\": \"https://vn.online-lessons.example/q\",\n" +
            "    \"use_fixing\": 1,\n" +
            "    \"use_group_lesson\": 1,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": 1,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"esp\",\n" +
            "    \"default_currency_code\": \"USD\",\n" +
            "    \"default_lang\": \"es\",\n" +
            "    \"default_time_zone\": \"Europe/Madrid\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"1\",\n" +
            "      \"available_negative_points\": \"1\",\n" +
            "      \"extra_points\": \"10\",\n" +
            "      \"extra_points_rate\": \"0.2\",\n" +
            "      \"negative_points\": \"200\",\n" +
            "      \"require_subscription\": \"1\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"0\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"1\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"es\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"ES\",\n" +
            "    \"site_id\": 110,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"first_name\", \"last_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"es\", \"all\"],\n" +
            "        \"default\": \"es\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"187\",\n" +
            "    \"uri_https_base\": \"https://es.online-lessons.example/q\",\n" +
            "    \"use_fixing\": 1,\n" +
            "    \"use_group_lesson\": null,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": 1,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"tha\",\n" +
            "    \"default_currency_code\": \"USD\",\n" +
            "    \"default_lang\": \"th\",\n" +
            "    \"default_time_zone\": \"Asia/Bangkok\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"1\",\n" +
            "      \"available_negative_points\": \"1\",\n" +
            "      \"extra_points\": \"10\",\n" +
            "      \"extra_points_rate\": \"0.2\",\n" +
            "      \"negative_points\": \"200\",\n" +
            "      \"require_subscription\": \"1\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"0\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"1\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"1\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"th\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"TH\",\n" +
            "    \"site_id\": 111,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"last_name\", \"first_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"th\", \"all\"],\n" +
            "        \"default\": \"th\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"0\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"203\",\n" +
            "    \"uri_https_base\": \"https://th.online-lessons.example/q\",\n" +
            "    \"use_fixing\": 1,\n" +
            "    \"use_group_lesson\": 1,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": 1,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"jpn\",\n" +
            "    \"default_currency_code\": \"JPY\",\n" +
            "    \"default_lang\": \"ja_ds\",\n" +
            "    \"default_time_zone\": \"Asia/Tokyo\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"0\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"1\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"0\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"ds\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"DS\",\n" +
            "    \"site_id\": 200,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"last_name\", \"first_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"ja\", \"all\"],\n" +
            "        \"default\": \"ja\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"103\",\n" +
            "    \"uri_https_base\": \"https://ds.online-lessons.example/q\",\n" +
            "    \"use_fixing\": null,\n" +
            "    \"use_group_lesson\": null,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": null,\n" +
            "    \"use_store\": 1\n" +
            "  }, {\n" +
            "    \"country_default\": \"twn\",\n" +
            "    \"default_currency_code\": \"TWD\",\n" +
            "    \"default_lang\": \"tw\",\n" +
            "    \"default_time_zone\": \"Asia/Taipei\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"1\",\n" +
            "      \"available_negative_points\": \"1\",\n" +
            "      \"extra_points\": \"10\",\n" +
            "      \"extra_points_rate\": \"0.2\",\n" +
            "      \"negative_points\": \"200\",\n" +
            "      \"require_subscription\": \"1\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"1\",\n" +
            "    \"force_ftl_without_guidance\": \"0\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"1\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"1\"\n" +
            "    },\n" +
            "    \"group_banner\": [{\n" +
            "      \"image\": \"https://cn.cn-lessons.example/k/static/135/images/app/app_group_banner/tw/height.png\",\n" +
            "      \"url\": \"https://tw.online-lessons.example/q/article/126\"\n" +
            "    }, {\n" +
            "      \"image\": \"https://cn.cn-lessons.example/k/static/135/images/app/app_group_banner/tw/intermediate.png\",\n" +
            "      \"url\": \"https://tw.online-lessons.example/q/article/207\"\n" +
            "    }],\n" +
            "    \"label\": \"tw\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"TW\",\n" +
            "    \"site_id\": 201,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"first_name\", \"last_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"all\"],\n" +
            "        \"default\": \"all\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"200\",\n" +
            "    \"uri_https_base\": \"https://tw.online-lessons.example/q\",\n" +
            "    \"use_fixing\": 1,\n" +
            "    \"use_group_lesson\": 1,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": null,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"ita\",\n" +
            "    \"default_currency_code\": \"USD\",\n" +
            "    \"default_lang\": \"it\",\n" +
            "    \"default_time_zone\": \"Europe/Rome\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"0\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"1\",\n" +
            "    \"force_ftl_without_guidance\": \"0\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"0\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"it\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"IT\",\n" +
            "    \"site_id\": 202,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"last_name\", \"first_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"all\"],\n" +
            "        \"default\": \"all\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"101\",\n" +
            "    \"uri_https_base\": \"https://it.online-lessons.example/q\",\n" +
            "    \"use_fixing\": null,\n" +
            "    \"use_group_lesson\": null,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": null,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"chn\",\n" +
            "    \"default_currency_code\": \"CNY\",\n" +
            "    \"default_lang\": \"ce\",\n" +
            "    \"default_time_zone\": \"Asia/Shanghai\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"1\",\n" +
            "      \"available_negative_points\": \"1\",\n" +
            "      \"extra_points\": \"10\",\n" +
            "      \"extra_points_rate\": \"0.2\",\n" +
            "      \"negative_points\": \"200\",\n" +
            "      \"require_subscription\": \"1\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"1\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"0\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"ce\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"CE\",\n" +
            "    \"site_id\": 203,\n" +
            "    \"skip_ftl\": 1,\n" +
            "    \"student_name_order\": [\"last_name\", \"first_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"zh\", \"all\"],\n" +
            "        \"default\": \"all\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"43\",\n" +
            "    \"uri_https_base\": \"https://portal.partner-a.example/k\",\n" +
            "    \"use_fixing\": 1,\n" +
            "    \"use_group_lesson\": null,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": null,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"chn\",\n" +
            "    \"default_currency_code\": \"CNY\",\n" +
            "    \"default_lang\": \"hj\",\n" +
            "    \"default_time_zone\": \"Asia/Shanghai\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"1\",\n" +
            "      \"available_negative_points\": \"1\",\n" +
            "      \"extra_points\": \"10\",\n" +
            "      \"extra_points_rate\": \"0.2\",\n" +
            "      \"negative_points\": \"200\",\n" +
            "      \"require_subscription\": \"1\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"1\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"0\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"hj\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"HJ\",\n" +
            "    \"site_id\": 204,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"last_name\", \"first_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"zh\", \"all\"],\n" +
            "        \"default\": \"all\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"43\",\n" +
            "    \"uri_https_base\": \"https://portal.cn-lessons.example/k\",\n" +
            "    \"use_fixing\": 1,\n" +
            "    \"use_group_lesson\": null,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": null,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"jpn\",\n" +
            "    \"default_currency_code\": \"JPY\",\n" +
            "    \"default_lang\": \"ja_td\",\n" +
            "    \"default_time_zone\": \"Asia/Tokyo\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"0\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"0\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"0\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"td\",\n" +
            "    \"max_lessons_of_today\": \"1\",\n" +
            "    \"max_lessons_per_day\": \"1\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"TD\",\n" +
            "    \"site_id\": 205,\n" +
            "    \"skip_ftl\": 1,\n" +
            "    \"student_name_order\": [\"last_name\", \"first_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"td\"],\n" +
            "        \"default\": \"td\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"103\",\n" +
            "    \"uri_https_base\": \"https://td.online-lessons.example/td\",\n" +
            "    \"use_fixing\": null,\n" +
            "    \"use_group_lesson\": null,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": null,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"jpn\",\n" +
            "    \"default_currency_code\": \"JPY\",\n" +
            "    \"default_lang\": \"ja_re\",\n" +
            "    \"default_time_zone\": \"Asia/Tokyo\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"0\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"0\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"0\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"re\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"RE\",\n" +
            "    \"site_id\": 206,\n" +
            "    \"skip_ftl\": 1,\n" +
            "    \"student_name_order\": [\"last_name\", \"first_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"ja\", \"all\"],\n" +
            "        \"default\": \"ja\"\n" +
            "      },\n" +
            "      \"public\": \"0\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"103\",\n" +
            "    \"uri_https_base\": \"https://re.online-lessons.example/q\",\n" +
            "    \"use_fixing\": null,\n" +
            "    \"use_group_lesson\": null,\n" +
            "    \"use_points\": null,\n" +
            "    \"use_sns\": null,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"mmr\",\n" +
            "    \"default_currency_code\": \"USD\",\n" +
            "    \"default_lang\": \"my\",\n" +
            "    \"default_time_zone\": \"Asia/Rangoon\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"0\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"1\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"0\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"mm\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"MM\",\n" +
            "    \"site_id\": 207,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"first_name\", \"middle_name\", \"last_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"all\"],\n" +
            "        \"default\": \"all\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"140\",\n" +
            "    \"uri_https_base\": \"https://mm.online-lessons.example/q\",\n" +
            "    \"use_fixing\": null,\n" +
            "    \"use_group_lesson\": 1,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": null,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"jpn\",\n" +
            "    \"default_currency_code\": \"JPY\",\n" +
            "    \"default_lang\": \"ja_tt\",\n" +
            "    \"default_time_zone\": \"Asia/Tokyo\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"0\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"1\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"0\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"tt\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"TT\",\n" +
            "    \"site_id\": 208,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"last_name\", \"first_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"ja\", \"all\"],\n" +
            "        \"default\": \"ja\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"103\",\n" +
            "    \"uri_https_base\": \"https://tt.online-lessons.example/q\",\n" +
            "    \"use_fixing\": null,\n" +
            "    \"use_group_lesson\": null,\n" +
            "    \"use_points\": null,\n" +
            "    \"use_sns\": null,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"ssd\",\n" +
            "    \"default_currency_code\": \"USD\",\n" +
            "    \"default_lang\": \"ko_ss\",\n" +
            "    \"default_time_zone\": \"Asia/Seoul\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"0\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"0\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"0\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"ss\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"SS\",\n" +
            "    \"site_id\": 209,\n" +
            "    \"skip_ftl\": 1,\n" +
            "    \"student_name_order\": [\"last_name\", \"first_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"all\"],\n" +
            "        \"default\": \"all\"\n" +
            "      },\n" +
            "      \"public\": \"0\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"186\",\n" +
            "    \"uri_https_base\": \"https://ss.online-lessons.example/q\",\n" +
            "    \"use_fixing\": null,\n" +
            "    \"use_group_lesson\": null,\n" +
            "    \"use_points\": null,\n" +
            "    \"use_sns\": null,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"twn\",\n" +
            "    \"default_currency_code\": \"TWD\",\n" +
            "    \"default_lang\": \"tw\",\n" +
            "    \"default_time_zone\": \"Asia/Taipei\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"1\",\n" +
            "      \"available_negative_points\": \"1\",\n" +
            "      \"extra_points\": \"10\",\n" +
            "      \"extra_points_rate\": \"0.2\",\n" +
            "      \"negative_points\": \"200\",\n" +
            "      \"require_subscription\": \"1\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"1\",\n" +
            "    \"force_ftl_without_guidance\": \"0\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"0\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"twgrp\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"TWGRP\",\n" +
            "    \"site_id\": 210,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"first_name\", \"last_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"all\"],\n" +
            "        \"default\": \"all\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"200\",\n" +
            "    \"uri_https_base\": \"https://twgrp.online-lessons.example/q\",\n" +
            "    \"use_fixing\": 1,\n" +
            "    \"use_group_lesson\": null,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": null,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"chn\",\n" +
            "    \"default_currency_code\": \"CNY\",\n" +
            "    \"default_lang\": \"lxj\",\n" +
            "    \"default_time_zone\": \"Asia/Shanghai\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"1\",\n" +
            "      \"available_negative_points\": \"1\",\n" +
            "      \"extra_points\": \"10\",\n" +
            "      \"extra_points_rate\": \"0.2\",\n" +
            "      \"negative_points\": \"200\",\n" +
            "      \"require_subscription\": \"1\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"1\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"0\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"lxj\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"LXJ\",\n" +
            "    \"site_id\": 213,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"last_name\", \"first_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"zh\", \"all\"],\n" +
            "        \"default\": \"all\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"43\",\n" +
            "    \"uri_https_base\": \"https://portal.partner-b.example/k\",\n" +
            "    \"use_fixing\": 1,\n" +
            "    \"use_group_lesson\": 1,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": null,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"chn\",\n" +
            "    \"default_currency_code\": \"CNY\",\n" +
            "    \"default_lang\": \"sky\",\n" +
            "    \"default_time_zone\": \"Asia/Shanghai\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"0\",\n" +
            "      \"available_negative_points\": \"1\",\n" +
            "      \"extra_points\": \"10\",\n" +
            "      \"extra_points_rate\": \"0.2\",\n" +
            "      \"negative_points\": \"200\",\n" +
            "      \"require_subscription\": \"1\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"1\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"0\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"sky\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"SKY\",\n" +
            "    \"site_id\": 214,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"last_name\", \"first_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"zh\", \"all\"],\n" +
            "        \"default\": \"all\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"43\",\n" +
            "    \"uri_https_base\": \"https://partner-c.example/k\",\n" +
            "    \"use_fixing\": null,\n" +
            "    \"use_group_lesson\": null,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": null,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"jpn\",\n" +
            "    \"default_currency_code\": \"JPY\",\n" +
            "    \"default_lang\": \"ja\",\n" +
            "    \"default_time_zone\": \"Asia/Tokyo\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"0\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"0\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"0\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"univ\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"0\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"UNIV\",\n" +
            "    \"site_id\": 300,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"last_name\", \"first_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"all\"],\n" +
            "        \"default\": \"all\"\n" +
            "      },\n" +
            "      \"public\": \"0\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"103\",\n" +
            "    \"uri_https_base\": \"https://univ.online-lessons.example/q\",\n" +
            "    \"use_fixing\": null,\n" +
            "    \"use_group_lesson\": null,\n" +
            "    \"use_points\": null,\n" +
            "    \"use_sns\": null,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"jpn\",\n" +
            "    \"default_currency_code\": \"JPY\",\n" +
            "    \"default_lang\": \"ja\",\n" +
            "    \"default_time_zone\": \"Asia/Tokyo\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"0\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"0\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"0\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"kyoai\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"0\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"KYOAI\",\n" +
            "    \"site_id\": 301,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"last_name\", \"first_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"all\"],\n" +
            "        \"default\": \"all\"\n" +
            "      },\n" +
            "      \"public\": \"0\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"103\",\n" +
            "    \"uri_https_base\": \"https://univ-a.online-lessons.example/q\",\n" +
            "    \"use_fixing\": null,\n" +
            "    \"use_group_lesson\": null,\n" +
            "    \"use_points\": null,\n" +
            "    \"use_sns\": null,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"jpn\",\n" +
            "    \"default_currency_code\": \"JPY\",\n" +
            "    \"default_lang\": \"ja\",\n" +
            "    \"default_time_zone\": \"Asia/Tokyo\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"0\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"0\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"0\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"jissen\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"0\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"JISSEN\",\n" +
            "    \"site_id\": 302,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"last_name\", \"first_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"all\"],\n" +
            "        \"default\": \"all\"\n" +
            "      },\n" +
            "      \"public\": \"0\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"103\",\n" +
            "    \"uri_https_base\": \"https://univ-b.online-lessons.example/q\",\n" +
            "    \"use_fixing\": null,\n" +
            "    \"use_group_lesson\": null,\n" +
            "    \"use_points\": null,\n" +
            "    \"use_sns\": null,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"jpn\",\n" +
            "    \"default_currency_code\": \"JPY\",\n" +
            "    \"default_lang\": \"ja\",\n" +
            "    \"default_time_zone\": \"Asia/Tokyo\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"0\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"0\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"0\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"meiji\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"0\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"MEIJI\",\n" +
            "    \"site_id\": 303,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"last_name\", \"first_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"all\"],\n" +
            "        \"default\": \"all\"\n" +
            "      },\n" +
            "      \"public\": \"0\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"103\",\n" +
            "    \"uri_https_base\": \"https://univ-c.online-lessons.example/q\",\n" +
            "    \"use_fixing\": null,\n" +
            "    \"use_group_lesson\": null,\n" +
            "    \"use_points\": null,\n" +
            "    \"use_sns\": null,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"jpn\",\n" +
            "    \"default_currency_code\": \"JPY\",\n" +
            "    \"default_lang\": \"ja\",\n" +
            "    \"default_time_zone\": \"Asia/Tokyo\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"0\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"0\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"0\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"school\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"0\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"SCHOOL\",\n" +
            "    \"site_id\": 400,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"last_name\", \"first_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"all\"],\n" +
            "        \"default\": \"all\"\n" +
            "      },\n" +
            "      \"public\": \"0\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"103\",\n" +
            "    \"uri_https_base\": \"https://school.online-lessons.example/q\",\n" +
            "    \"use_fixing\": null,\n" +
            "    \"use_group_lesson\": null,\n" +
            "    \"use_points\": null,\n" +
            "    \"use_sns\": null,\n" +
            "    \"use_store\": null\n" +
            "  }]\n" +
            "}";
}
