/*
 * Keeps the app's local data as one JSON snapshot string in private SharedPreferences and turns it
 * into immutable view objects for screens. Every public call goes through readSnapshot, which
 * parses the stored string and migrates it. When the string is missing, empty or unparseable,
 * readSnapshot builds, saves and returns a default snapshot instead. Writers such as
 * addRechargeRecord and addFeedback read the snapshot, append a JSON object with the next id, and
 * save the whole document back. The report methods derive totals, masked phones, monthly buckets
 * and preformatted strings from the recharge and usage arrays, each re-read from storage and
 * sorted newest first by their date text.
 */
package com.zalbelio.huafei;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only holder for snapshot access; the private constructor below prevents instances, and no
 * state is kept in memory between calls because each method re-reads preferences.
 */
public final class LocalAppRepository {
    /**
     * Name of the SharedPreferences file opened in private mode by both readSnapshot and
     * saveSnapshot.
     */
    private static final String PREFS = "local_app_repository";
    /**
     * Single key holding the entire snapshot as a JSON string, so every save rewrites all arrays
     * together.
     */
    private static final String KEY_SNAPSHOT = "snapshot";
    /**
     * Stamped into new default snapshots, and migrateSnapshot raises any lower stored value to it.
     */
    private static final int SCHEMA_VERSION = 2;

    private LocalAppRepository() {
    }

    /**
     * Builds one ArticleData per object in the "articles" array; non-object entries are skipped
     * and missing fields become empty strings through optString, so no field is ever null.
     */
    public static List<ArticleData> getArticles(Context context) {
        JSONArray articles = readSnapshot(context).optJSONArray("articles");
        List<ArticleData> result = new ArrayList<>();
        if (articles == null) {
            return result;
        }
        for (int i = 0; i < articles.length(); i++) {
            JSONObject item = articles.optJSONObject(i);
            if (item == null) {
                continue;
            }
            result.add(new ArticleData(
                    item.optString("id"),
                    item.optString("title"),
                    item.optString("meta"),
                    item.optString("lead"),
                    item.optString("content")
            ));
        }
        return result;
    }

    /**
     * Returns the first article whose id equals articleId. With no match (including a null
     * articleId, since equals then returns false) it falls back to the first stored article, or to
     * a placeholder with id "article-1" and empty text fields when the list is empty.
     */
    public static ArticleData getArticle(Context context, String articleId) {
        List<ArticleData> articles = getArticles(context);
        return articles.stream()
                .filter(item -> item.id.equals(articleId))
                .findFirst()
                .orElseGet(() -> articles.isEmpty()
                        ? new ArticleData("article-1", "资讯详情", "", "", "")
                        : articles.get(0));
    }

    /**
     * Appends one recharge record to the stored snapshot and returns it as a value object. The
     * category is always the fixed phone-credit label, whatever the caller passes. A non-finite
     * amount makes put throw IllegalStateException before anything is saved.
     */
    public static RechargeRecordData addRechargeRecord(
            Context context,
            String rechargeDate,
            String targetPhone,
            double amount,
            String remark
    ) {
        JSONObject snapshot = readSnapshot(context);
        JSONArray records = snapshot.optJSONArray("rechargeRecords");
        // A snapshot without the array gets a fresh one attached before the append, so the first
        // record lands in a new list.
        if (records == null) {
            records = new JSONArray();
            put(snapshot, "rechargeRecords", records);
        }
        // Ids are one more than the largest stored id, so an empty array yields 1 and ids 1 and 3
        // yield 4.
        long nextId = maxId(records) + 1;
        String category = "话费充值";
        JSONObject record = new JSONObject();
        put(record, "id", nextId);
        put(record, "date", rechargeDate);
        put(record, "phone", targetPhone);
        put(record, "amount", amount);
        put(record, "remark", remark);
        put(record, "category", category);
        // The array is the same instance held by the snapshot, so appending here changes the
        // snapshot that is saved next.
        records.put(record);
        saveSnapshot(context, snapshot);
        return new RechargeRecordData(nextId, rechargeDate, targetPhone, amount, remark, category);
    }

    /**
     * Appends a feedback entry with the next id and a creation timestamp, then saves the whole
     * snapshot; nothing is returned.
     */
    public static void addFeedback(Context context, String contact, String content) {
        JSONObject snapshot = readSnapshot(context);
        JSONArray feedbackItems = snapshot.optJSONArray("feedbackItems");
        if (feedbackItems == null) {
            feedbackItems = new JSONArray();
            put(snapshot, "feedbackItems", feedbackItems);
        }
        long nextId = maxId(feedbackItems) + 1;
        // Locale.US keeps ASCII digits in the timestamp, and the Z pattern adds the device's UTC
        // offset such as +0800.
        String createdAt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(new Date());
        JSONObject item = new JSONObject();
        put(item, "id", nextId);
        put(item, "contact", contact);
        put(item, "content", content);
        put(item, "createdAt", createdAt);
        feedbackItems.put(item);
        saveSnapshot(context, snapshot);
    }

    /**
     * Returns a new list wrapping the freshly parsed records, so callers may modify it without
     * touching storage or other results.
     */
    public static List<RechargeRecordData> listRechargeRecords(Context context) {
        return new ArrayList<>(getRechargeRecords(context));
    }

    /**
     * Maps only the first three characters of the phone to a fixed province, city and operator.
     * The phone must be non-null and at least three characters long, or substring throws. Nothing
     * is read from storage.
     */
    public static AttributionData getAttribution(String phone) {
        String prefix = phone.substring(0, 3);
        String province;
        String city;
        String operator;
        switch (prefix) {
            case "138":
                province = "湖南省";
                city = "湘潭市";
                operator = "中国移动";
                break;
            case "139":
                province = "上海市";
                city = "上海市";
                operator = "中国移动";
                break;
            case "130":
                province = "湖南省";
                city = "湘潭市";
                operator = "中国联通";
                break;
            case "131":
                province = "北京市";
                city = "北京市";
                operator = "中国联通";
                break;
            case "133":
                province = "广东省";
                city = "深圳市";
                operator = "中国电信";
                break;
            case "189":
                province = "浙江省";
                city = "杭州市";
                operator = "中国电信";
                break;
            // Any unlisted prefix, including non-numeric ones, gets this fallback triple.
            default:
                province = "湖南省";
                city = "长沙市";
                operator = "中国移动";
                break;
        }
        return new AttributionData(phone, province, city, operator);
    }

    /**
     * Builds the yearly flow report against a fixed 12 GB total and a fixed 5 GB per month.
     * totalUsed sums every usage record regardless of year, while each monthly row only counts
     * records whose date starts with the current year and that month. With the default usage data
     * (3+2+1+1+1) used is 8.00GB and remaining is 4.00GB.
     */
    public static FlowReportData getFlowReport(Context context) {
        List<RechargeRecordData> records = getRechargeRecords(context);
        List<UsageRecordData> usageRecords = getUsageRecords(context);
        double totalUsed = usageRecords.stream().mapToDouble(item -> item.usage).sum();
        // Clamped at zero, so using 15 GB shows 0.00GB remaining rather than a negative value.
        double remain = Math.max(12 - totalUsed, 0);
        // The annual fee adds the amounts of every stored recharge record, with no year filter.
        double annualFee = records.stream().mapToDouble(item -> item.amount).sum();
        int year = currentYear();
        List<FlowReportDetailData> details = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            // Zero-padded keys such as "yyyy-03" match dates stored in yyyy-MM-dd text by prefix.
            String monthKey = String.format(Locale.US, "%04d-%02d", year, month);
            double usage = usageRecords.stream()
                    .filter(item -> item.date.startsWith(monthKey))
                    .mapToDouble(item -> item.usage)
                    .sum();
            // A month using 8 GB against the fixed 5 GB allowance shows 0.00GB remaining.
            double monthlyRemain = Math.max(5 - usage, 0);
            // The fee column is always the fixed "0元" text; only the usage columns vary per month.
            details.add(new FlowReportDetailData(
                    month + "月",
                    formatUsage(5) + "GB",
                    formatUsage(usage) + "GB",
                    formatUsage(monthlyRemain) + "GB",
                    "0元"
            ));
        }
        return new FlowReportData(
                formatMoney(annualFee),
                formatUsage(totalUsed) + "GB",
                formatUsage(remain) + "GB",
                formatUsage(12) + "GB",
                details
        );
    }

    /**
     * Produces this month's recharge total, the four most recent records for display, and five
     * amount-band series for the current year. Records arrive sorted newest first by date text,
     * which makes limit(4) pick the latest four.
     */
    public static ConsumptionAnalysisData getConsumptionAnalysis(Context context) {
        List<RechargeRecordData> records = getRechargeRecords(context);
        // currentMonthPrefix is evaluated for each record; a record only counts when its date text
        // starts with the current yyyy-MM.
        double monthTotal = records.stream()
                .filter(item -> item.date.startsWith(currentMonthPrefix()))
                .mapToDouble(item -> item.amount)
                .sum();
        int year = currentYear();
        List<ConsumptionRecordData> consumptions = new ArrayList<>();
        // Phones are masked and amounts formatted with two decimals before the currency sign, for
        // example 25 becomes "25.00¥".
        records.stream().limit(4).forEach(item -> consumptions.add(new ConsumptionRecordData(
                item.date,
                maskPhone(item.phone),
                item.remark,
                formatMoney(item.amount) + "¥"
        )));
        List<ConsumptionTrendSeriesData> trendSeries = new ArrayList<>();
        // 按充值金额区间分组图例，每档为各月该区间金额之和
        trendSeries.add(buildConsumptionTrendSeries("20¥", records, year, 0, 50));
        trendSeries.add(buildConsumptionTrendSeries("50¥", records, year, 50, 100));
        trendSeries.add(buildConsumptionTrendSeries("100¥", records, year, 100, 200));
        trendSeries.add(buildConsumptionTrendSeries("200¥", records, year, 200, 300));
        // Double.MAX_VALUE leaves the last band open, so any amount from 300 up lands there. The
        // bands are half-open: 25 falls in the "20¥" band and exactly 100 falls in the "100¥"
        // band. Negative amounts fall in no band.
        trendSeries.add(buildConsumptionTrendSeries("300¥", records, year, 300, Double.MAX_VALUE));
        return new ConsumptionAnalysisData(formatMoney(monthTotal), consumptions, trendSeries);
    }

    /**
     * Sums the amounts in [minInclusive, maxExclusive) per month for records of the given year
     * into a twelve-slot array indexed month minus one. For example, records of 60 and 80 in March
     * of that year give monthly[2] = 140 in the 50 to 100 band.
     */
    private static ConsumptionTrendSeriesData buildConsumptionTrendSeries(
            String label,
            List<RechargeRecordData> records,
            int year,
            double minInclusive,
            double maxExclusive
    ) {
        double[] monthly = new double[12];
        String yearPrefix = year + "-";
        for (RechargeRecordData item : records) {
            // Year matching is by text prefix, so a date not starting with "yyyy-" for the current
            // year is ignored.
            if (item.date == null || !item.date.startsWith(yearPrefix)) {
                continue;
            }
            if (item.amount < minInclusive || item.amount >= maxExclusive) {
                continue;
            }
            // Dates whose month cannot be parsed come back as -1 and are dropped by the range
            // check below.
            int month = parseMonth(item.date);
            if (month >= 1 && month <= 12) {
                monthly[month - 1] += item.amount;
            }
        }
        return new ConsumptionTrendSeriesData(label, monthly);
    }

    /**
     * Reads the two characters at index 5 and 6 of a yyyy-MM-dd style string, so "07" gives 7. A
     * string shorter than seven characters or with non-digits there gives -1.
     */
    private static int parseMonth(String date) {
        if (date == null || date.length() < 7) {
            return -1;
        }
        try {
            return Integer.parseInt(date.substring(5, 7));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Builds the home summary from recharge and usage records. Because records are sorted newest
     * first by date text, the first record is treated as the latest recharge.
     */
    public static DashboardSummaryData getDashboardSummary(Context context) {
        List<RechargeRecordData> records = getRechargeRecords(context);
        List<UsageRecordData> usageRecords = getUsageRecords(context);
        // Sorting compares date strings as text, so "latest" matches the calendar only while all
        // dates share the zero-padded yyyy-MM-dd form.
        RechargeRecordData latest = records.isEmpty() ? null : records.get(0);
        String monthPrefix = currentMonthPrefix();
        double monthTotal = records.stream()
                .filter(item -> item.date.startsWith(monthPrefix))
                .mapToDouble(item -> item.amount)
                .sum();
        // Fixed total flow in GB, the same 12 used by getFlowReport; remaining is clamped to zero
        // below.
        double totalFlow = 12;
        double usedFlow = usageRecords.stream().mapToDouble(item -> item.usage).sum();
        double remainFlow = Math.max(totalFlow - usedFlow, 0);
        // With no recharge records the month total, latest date and latest amount all show "--".
        // With records but none this month, the total shows "0.00".
        return new DashboardSummaryData(
                records.isEmpty() ? "--" : formatMoney(monthTotal),
                latest == null ? "--" : latest.date,
                latest == null ? "--" : formatMoney(latest.amount),
                formatUsage(totalFlow) + "GB",
                formatUsage(usedFlow) + "GB",
                formatUsage(remainFlow) + "GB"
        );
    }

    /**
     * Parsed recharge row; fields mirror the JSON keys written by addRechargeRecord.
     */
    public static final class RechargeRecordData {
        public final long id;
        public final String date;
        public final String phone;
        public final double amount;
        public final String remark;
        public final String category;

        public RechargeRecordData(long id, String date, String phone, double amount, String remark, String category) {
            this.id = id;
            this.date = date;
            this.phone = phone;
            this.amount = amount;
            this.remark = remark;
            this.category = category;
        }
    }

    /**
     * Parsed usage row where usage is in GB and date is compared by text prefix in the reports.
     */
    public static final class UsageRecordData {
        public final long id;
        public final String date;
        public final double usage;

        public UsageRecordData(long id, String date, double usage) {
            this.id = id;
            this.date = date;
            this.usage = usage;
        }
    }

    /**
     * Article content as stored, with empty strings for missing JSON fields.
     */
    public static final class ArticleData {
        public final String id;
        public final String title;
        public final String meta;
        public final String lead;
        public final String content;

        public ArticleData(String id, String title, String meta, String lead, String content) {
            this.id = id;
            this.title = title;
            this.meta = meta;
            this.lead = lead;
            this.content = content;
        }
    }

    /**
     * Dashboard values already formatted for display, using "--" for missing recharge data and a
     * "GB" suffix on flow values.
     */
    public static final class DashboardSummaryData {
        public final String monthTotal;
        public final String latestRechargeDate;
        public final String latestRechargeAmount;
        public final String totalFlow;
        public final String usedFlow;
        public final String remainFlow;

        public DashboardSummaryData(
                String monthTotal,
                String latestRechargeDate,
                String latestRechargeAmount,
                String totalFlow,
                String usedFlow,
                String remainFlow
        ) {
            this.monthTotal = monthTotal;
            this.latestRechargeDate = latestRechargeDate;
            this.latestRechargeAmount = latestRechargeAmount;
            this.totalFlow = totalFlow;
            this.usedFlow = usedFlow;
            this.remainFlow = remainFlow;
        }
    }

    /**
     * Yearly flow report with four formatted totals and twelve monthly detail rows in month order.
     */
    public static final class FlowReportData {
        public final String annualFee;
        public final String usedFlow;
        public final String remainFlow;
        public final String totalFlow;
        public final List<FlowReportDetailData> details;

        public FlowReportData(String annualFee, String usedFlow, String remainFlow, String totalFlow, List<FlowReportDetailData> details) {
            this.annualFee = annualFee;
            this.usedFlow = usedFlow;
            this.remainFlow = remainFlow;
            this.totalFlow = totalFlow;
            this.details = details;
        }
    }

    /**
     * One monthly row of the flow report, with a month label such as "3月" and GB-suffixed values.
     */
    public static final class FlowReportDetailData {
        public final String month;
        public final String totalFlow;
        public final String usedFlow;
        public final String remainFlow;
        public final String fee;

        public FlowReportDetailData(String month, String totalFlow, String usedFlow, String remainFlow, String fee) {
            this.month = month;
            this.totalFlow = totalFlow;
            this.usedFlow = usedFlow;
            this.remainFlow = remainFlow;
            this.fee = fee;
        }
    }

    /**
     * Result of getConsumptionAnalysis: the formatted month total, up to four display rows and
     * five band series.
     */
    public static final class ConsumptionAnalysisData {
        public final String monthlyTotal;
        public final List<ConsumptionRecordData> records;
        /** 每个档位一条线，label 为档位图例；monthValues[0..11] 为 1~12 月该档位金额之和 */
        public final List<ConsumptionTrendSeriesData> trendSeries;

        public ConsumptionAnalysisData(
                String monthlyTotal,
                List<ConsumptionRecordData> records,
                List<ConsumptionTrendSeriesData> trendSeries
        ) {
            this.monthlyTotal = monthlyTotal;
            this.records = records;
            this.trendSeries = trendSeries;
        }
    }

    /**
     * One chart line; the array passed in is stored as is, so later writes to it show through this
     * object.
     */
    public static final class ConsumptionTrendSeriesData {
        public final String label;
        public final double[] monthValues;

        public ConsumptionTrendSeriesData(String label, double[] monthValues) {
            this.label = label;
            this.monthValues = monthValues;
        }
    }

    /**
     * Display-ready recharge row holding a masked phone and a formatted amount with a currency
     * sign.
     */
    public static final class ConsumptionRecordData {
        public final String date;
        public final String displayPhone;
        public final String remark;
        public final String displayAmount;

        public ConsumptionRecordData(String date, String displayPhone, String remark, String displayAmount) {
            this.date = date;
            this.displayPhone = displayPhone;
            this.remark = remark;
            this.displayAmount = displayAmount;
        }
    }

    /**
     * Result of the prefix lookup in getAttribution, holding the phone unchanged.
     */
    public static final class AttributionData {
        public final String phone;
        public final String province;
        public final String city;
        public final String operator;

        public AttributionData(String phone, String province, String city, String operator) {
            this.phone = phone;
            this.province = province;
            this.city = city;
            this.operator = operator;
        }
    }

    /**
     * Parses every recharge object into a value object, skipping non-object entries. Missing
     * numbers become 0 for id and NaN for amount through optLong and optDouble.
     */
    private static List<RechargeRecordData> getRechargeRecords(Context context) {
        JSONArray records = readSnapshot(context).optJSONArray("rechargeRecords");
        List<RechargeRecordData> result = new ArrayList<>();
        if (records == null) {
            return result;
        }
        for (int i = 0; i < records.length(); i++) {
            JSONObject item = records.optJSONObject(i);
            if (item == null) {
                continue;
            }
            result.add(new RechargeRecordData(
                    item.optLong("id"),
                    item.optString("date"),
                    item.optString("phone"),
                    item.optDouble("amount"),
                    item.optString("remark"),
                    item.optString("category")
            ));
        }
        // Descending text order of dates places the newest first; ties keep no guaranteed id
        // order.
        result.sort(Comparator.comparing((RechargeRecordData item) -> item.date).reversed());
        return result;
    }

    /**
     * Same parsing and newest-first sorting as recharge records, for the "usageRecords" array.
     */
    private static List<UsageRecordData> getUsageRecords(Context context) {
        JSONArray records = readSnapshot(context).optJSONArray("usageRecords");
        List<UsageRecordData> result = new ArrayList<>();
        if (records == null) {
            return result;
        }
        for (int i = 0; i < records.length(); i++) {
            JSONObject item = records.optJSONObject(i);
            if (item == null) {
                continue;
            }
            result.add(new UsageRecordData(
                    item.optLong("id"),
                    item.optString("date"),
                    item.optDouble("usage")
            ));
        }
        result.sort(Comparator.comparing((UsageRecordData item) -> item.date).reversed());
        return result;
    }

    /**
     * Central read path used by every method. Missing, empty or unparseable text is replaced by
     * the default snapshot, which is saved right away, so later reads find stored data.
     */
    private static JSONObject readSnapshot(Context context) {
        String raw = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_SNAPSHOT, null);
        if (raw == null || raw.isEmpty()) {
            JSONObject snapshot = defaultSnapshot();
            saveSnapshot(context, snapshot);
            return snapshot;
        }
        try {
            JSONObject snapshot = new JSONObject(raw);
            // Writes back only when migration changed something, which avoids a save on every
            // read.
            if (migrateSnapshot(snapshot)) {
                saveSnapshot(context, snapshot);
            }
            return snapshot;
        } catch (JSONException e) {
            JSONObject snapshot = defaultSnapshot();
            saveSnapshot(context, snapshot);
            return snapshot;
        }
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * read right after a save sees the new snapshot.
     */
    private static void saveSnapshot(Context context, JSONObject snapshot) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_SNAPSHOT, snapshot.toString())
                .apply();
    }

    /**
     * Seed content: five fixed articles, five usage records, and empty recharge and feedback
     * arrays, stamped with the current schema version.
     */
    private static JSONObject defaultSnapshot() {
        JSONObject snapshot = new JSONObject();
        put(snapshot, "schemaVersion", SCHEMA_VERSION);
        put(snapshot, "articles", new JSONArray()
                .put(article(
                        "article-1",
                        "话费小知识：月初自动续费为什么总容易多扣？",
                        "16542人阅读 | 2024-09-23",
                        "很多人以为是运营商乱扣，实际更常见的是月初自动续费、会员包和增值业务在同一天叠加扣费。",
                        "查话费异常时，先看最近3天有没有自动续费短信，再去运营商App的已订业务列表逐项核对，别先急着投诉。"
                ))
                .put(article(
                        "article-2",
                        "话费小知识：预存话费和实时余额不是一回事",
                        "14321人阅读 | 2024-09-22",
                        "充值成功不等于实时余额马上变化，部分赠送金、活动金和返还金会分阶段到账。",
                        "如果你刚充完话费余额没立刻涨，先查充值记录和到账说明。尤其活动充值，很多不是一次性全到。"
                ))
                .put(article(
                        "article-3",
                        "话费小知识：副卡扣费怎么看才不冤",
                        "13108人阅读 | 2024-09-21",
                        "主号账单里看到的异常消费，很多其实是副卡流量包、短信包或增值服务在扣费。",
                        "先把主副卡账单拆开看，再核实家庭共享和副卡套餐，别把副卡消费误判成主号乱扣。"
                ))
                .put(article(
                        "article-4",
                        "话费小知识：停机保号也可能继续扣月费",
                        "11876人阅读 | 2024-09-20",
                        "停机保号不是完全不扣费，一些套餐功能费、来电显示或保号费仍可能继续记账。",
                        "准备保号前先问清楚保号费用和保留业务，尤其宽带绑定、副卡绑定这些最容易漏。"
                ))
                .put(article(
                        "article-5",
                        "话费小知识：销号前剩余话费别忘了处理",
                        "10984人阅读 | 2024-09-19",
                        "销号前最容易漏的是余额退费、自动续费解绑和合约期核对。",
                        "先查余额能不能退，再解绑支付平台自动续费，最后确认副卡、宽带和合约期，别销号后再扯皮。"
                )));
        // Recharge history starts empty; totals then show "--" on the dashboard and 0.00
        // elsewhere.
        put(snapshot, "rechargeRecords", new JSONArray());
        // Seeded usage totals 8 GB, which drives the used and remaining figures in both flow
        // views.
        put(snapshot, "usageRecords", new JSONArray()
                .put(usage(1, "2026-03-16", 3))
                .put(usage(2, "2026-03-15", 2))
                .put(usage(3, "2026-03-14", 1))
                .put(usage(4, "2026-03-13", 1))
                .put(usage(5, "2026-03-12", 1)));
        put(snapshot, "feedbackItems", new JSONArray());
        return snapshot;
    }

    /**
     * Returns true when the snapshot needs saving. The recharge array is rebuilt without matching
     * fixed records and without non-object entries, but it replaces the stored array only if at
     * least one fixed record was removed. A missing schemaVersion counts as 0, and a higher stored
     * version is left unchanged.
     */
    private static boolean migrateSnapshot(JSONObject snapshot) {
        boolean changed = false;
        int schemaVersion = snapshot.optInt("schemaVersion", 0);
        JSONArray records = snapshot.optJSONArray("rechargeRecords");
        if (records != null) {
            JSONArray cleaned = new JSONArray();
            boolean removedMock = false;
            for (int i = 0; i < records.length(); i++) {
                JSONObject item = records.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                // Any matching entry is dropped, including several copies of the same fixed
                // record.
                if (isMockRechargeRecord(item)) {
                    removedMock = true;
                    continue;
                }
                cleaned.put(item);
            }
            if (removedMock) {
                put(snapshot, "rechargeRecords", cleaned);
                changed = true;
            }
        }
        if (schemaVersion < SCHEMA_VERSION) {
            put(snapshot, "schemaVersion", SCHEMA_VERSION);
            changed = true;
        }
        return changed;
    }

    /**
     * True only when all five fields equal one of four fixed combinations. The amount must match
     * exactly, and a missing amount reads as NaN, which never matches.
     */
    private static boolean isMockRechargeRecord(JSONObject item) {
        String date = item.optString("date");
        String phone = item.optString("phone");
        double amount = item.optDouble("amount");
        String remark = item.optString("remark");
        String category = item.optString("category");
        return ("2026-03-17".equals(date) && "13800000001".equals(phone) && amount == 25d && "自己".equals(remark) && "话费充值".equals(category))
                || ("2026-03-17".equals(date) && "13800000002".equals(phone) && amount == 100d && "家人".equals(remark) && "流量充值".equals(category))
                || ("2026-03-16".equals(date) && "13800000001".equals(phone) && amount == 25d && "自己".equals(remark) && "话费充值".equals(category))
                || ("2026-02-14".equals(date) && "13800000001".equals(phone) && amount == 100d && "自己".equals(remark) && "话费充值".equals(category));
    }

    /**
     * Builds one article object with the same keys getArticles reads back.
     */
    private static JSONObject article(String id, String title, String meta, String lead, String content) {
        JSONObject object = new JSONObject();
        put(object, "id", id);
        put(object, "title", title);
        put(object, "meta", meta);
        put(object, "lead", lead);
        put(object, "content", content);
        return object;
    }

    private static JSONObject recharge(long id, String date, String phone, double amount, String remark, String category) {
        JSONObject object = new JSONObject();
        put(object, "id", id);
        put(object, "date", date);
        put(object, "phone", phone);
        put(object, "amount", amount);
        put(object, "remark", remark);
        put(object, "category", category);
        return object;
    }

    private static JSONObject usage(long id, String date, double usage) {
        JSONObject object = new JSONObject();
        put(object, "id", id);
        put(object, "date", date);
        put(object, "usage", usage);
        return object;
    }

    /**
     * Largest "id" across object entries, ignoring other entries. Missing or non-numeric ids count
     * as 0, so an empty array gives 0.
     */
    private static long maxId(JSONArray array) {
        long maxId = 0;
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            maxId = Math.max(maxId, item.optLong("id"));
        }
        return maxId;
    }

    /**
     * Always two decimals with a dot separator, independent of device locale, for example 25 gives
     * "25.00".
     */
    private static String formatMoney(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * Uses the device's default time zone, the same as currentMonthPrefix.
     */
    private static int currentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Calendar months are zero-based, hence the +1; the result has the yyyy-MM form used in prefix
     * matches.
     */
    private static String currentMonthPrefix() {
        Calendar calendar = Calendar.getInstance();
        return String.format(Locale.US, "%04d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
    }

    /**
     * Same two-decimal formatting as formatMoney; callers add the "GB" suffix.
     */
    private static String formatUsage(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * Keeps the first three and last four characters and puts exactly four asterisks between them,
     * whatever the length. Strings under seven characters come back unchanged.
     */
    private static String maskPhone(String phone) {
        if (phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Converts the checked JSONException into an unchecked IllegalStateException naming the key.
     * JSONObject.put throws it for a null key or a NaN or infinite number, which aborts the caller
     * before it saves.
     */
    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException exception) {
            throw new IllegalStateException("本地数据写入失败: " + key, exception);
        }
    }
}
