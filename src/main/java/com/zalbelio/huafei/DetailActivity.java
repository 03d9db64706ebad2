/*
 * Shows one of several fixed information pages on a single screen, chosen by a string key carried
 * in the launching Intent. Callers build the Intent with createIntent, onCreate reads the key
 * back, buildContent maps it to an immutable DetailContent of hard-coded text, and onCreate copies
 * those fields into the layout's views. The third bullet and the action button are optional: a
 * null lineThree or buttonText hides the matching view. Any key without its own branch, including
 * a missing key, gets the flow report page.
 */
package com.zalbelio.huafei;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Relies on BaseActivity for setupSystemBars; all page data is built locally, so the screen needs
 * nothing beyond the Intent extra.
 */
public class DetailActivity extends BaseActivity {

    /**
     * Extra name under which createIntent stores the page key and onCreate reads it back; both
     * sides must use this same constant or every launch falls through to the default page.
     */
    public static final String EXTRA_PAGE_KEY = "page_key";

    /**
     * Page keys matched by buildContent. Only the string values are compared, so renaming a value
     * changes which callers still reach their page.
     */
    public static final String PAGE_FLOW_QUERY = "flow_query";
    public static final String PAGE_FEE_QUERY = "fee_query";
    public static final String PAGE_RECHARGE_BOOK = "recharge_book";
    public static final String PAGE_RECHARGE_FEE = "recharge_fee";
    public static final String PAGE_RECHARGE_FLOW = "recharge_flow";
    public static final String PAGE_CONSUMPTION = "consumption";
    public static final String PAGE_CONVERT = "convert";
    public static final String PAGE_FEEDBACK = "feedback";
    public static final String PAGE_ABOUT = "about";
    public static final String PAGE_AGREEMENT = "agreement";
    public static final String PAGE_PRIVACY = "privacy";
    /**
     * No branch in buildContent tests this key. It reaches the final return, which builds the flow
     * report content, the same result as a null or unknown key.
     */
    public static final String PAGE_FLOW_REPORT = "flow_report";

    /**
     * Keys for the four article pages. Each of their branches passes nine arguments with null
     * button values, so they show two bullets and no action button.
     */
    public static final String PAGE_ARTICLE_RECHARGE = "article_recharge";
    public static final String PAGE_ARTICLE_FLOW = "article_flow";
    public static final String PAGE_ARTICLE_WARN = "article_warn";
    public static final String PAGE_ARTICLE_CANCEL = "article_cancel";

    /**
     * Sets only the page key extra. Any other extras or flags the caller needs must be added to
     * the returned Intent before starting it.
     */
    public static Intent createIntent(Context context, String pageKey) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra(EXTRA_PAGE_KEY, pageKey);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Passes ids of views from the layout inflated just above, so this call has to follow
        // setContentView.
        setupSystemBars(R.id.root, R.id.topSection, R.id.detailScroll, -1);

        TextView backButton = findViewById(R.id.backButton);
        TextView title = findViewById(R.id.detailTitle);
        TextView subtitle = findViewById(R.id.detailSubtitle);
        TextView summaryTitle = findViewById(R.id.summaryTitle);
        TextView summaryValue = findViewById(R.id.summaryValue);
        TextView summaryDesc = findViewById(R.id.summaryDesc);
        TextView bulletOne = findViewById(R.id.bulletOne);
        TextView bulletTwo = findViewById(R.id.bulletTwo);
        TextView bulletThree = findViewById(R.id.bulletThree);
        TextView actionButton = findViewById(R.id.detailActionButton);

        // Back only closes this activity; nothing is returned to the caller.
        backButton.setOnClickListener(v -> finish());

        // getStringExtra yields null when the extra is absent. buildContent calls equals on its
        // constants rather than on this value, so null selects the default page instead of
        // throwing.
        String pageKey = getIntent().getStringExtra(EXTRA_PAGE_KEY);
        DetailContent content = buildContent(pageKey);

        title.setText(content.title);
        subtitle.setText(content.subtitle);
        summaryTitle.setText(content.summaryTitle);
        summaryValue.setText(content.summaryValue);
        summaryDesc.setText(content.summaryDesc);
        // The number prefixes are added here, not stored in DetailContent, so the page texts hold
        // no numbering.
        bulletOne.setText("1. " + content.lineOne);
        bulletTwo.setText("2. " + content.lineTwo);

        // Both branches set visibility explicitly, so the result does not depend on the layout's
        // default. A nine-argument DetailContent always has a null lineThree, which hides this
        // bullet.
        if (content.lineThree == null) {
            bulletThree.setVisibility(View.GONE);
        } else {
            bulletThree.setVisibility(View.VISIBLE);
            bulletThree.setText("3. " + content.lineThree);
        }

        // Only buttonText is checked. In every branch of buildContent, buttonText and buttonToast
        // are either both null or both set, so a visible button always has a toast message.
        if (content.buttonText == null) {
            actionButton.setVisibility(View.GONE);
        } else {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(content.buttonText);
            // The lambda captures content, which is effectively final, so the toast shows the
            // message of the page that was built in this onCreate.
            actionButton.setOnClickListener(v -> Toast.makeText(this, content.buttonToast, Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * Tests the key against each constant in turn and returns on the first match. Because the
     * calls are constant.equals(pageKey), a null key matches nothing and falls through to the
     * final return.
     */
    private DetailContent buildContent(String pageKey) {
        if (PAGE_FLOW_QUERY.equals(pageKey)) {
            // Ten arguments select the constructor that takes lineThree, so this page shows three
            // bullets and a button whose toast shows the short SMS code text.
            return new DetailContent(
                    "流量查询",
                    "一键查询当前套餐余量",
                    "当前套餐",
                    "已用 28.60GB / 剩余 11.40GB",
                    "套餐总量 40GB，当前月内高速流量还剩 11.40GB。",
                    "最近 3 天平均每天使用 1.02GB，晚间视频消耗最高。",
                    "剩余流量还能撑大约 11 天，月底前够用。",
                    "需要补流量时，优先看运营商官方加油包，别乱买第三方。",
                    "发送短信指令",
                    "短信指令：CXLL"
            );
        }
        // Nine arguments select the constructor that sets lineThree to null. The sixth and seventh
        // strings become bullets one and two, and the last two become the button label and toast.
        if (PAGE_FEE_QUERY.equals(pageKey)) {
            return new DetailContent(
                    "话费查询",
                    "一键查询账户余额",
                    "账户余额",
                    "¥86.40",
                    "当前账户可用余额 86.40 元，套餐月租未到结算日。",
                    "最近 7 天没有异常扣费，增值业务状态正常。",
                    "如果余额下降过快，优先查自动续费和副卡共享扣费。",
                    "发送短信指令",
                    "短信指令：HF"
            );
        }
        // Nine arguments ending in two nulls: the third bullet and the button are both hidden, and
        // the summary value is a bare dash pair.
        if (PAGE_RECHARGE_BOOK.equals(pageKey)) {
            return new DetailContent(
                    "充值账本",
                    "记录最近充值明细",
                    "本月累计充值",
                    "--",
                    "默认模拟充值数据已经清空，当前只展示你自己新增的真实记录。",
                    "没有新增记录前，这里不会再预置金额、手机号和最近充值时间。",
                    "后面继续接真实数据源时，这里直接按真实账本汇总。",
                    null,
                    null
            );
        }
        if (PAGE_RECHARGE_FEE.equals(pageKey)) {
            return new DetailContent(
                    "话费充值",
                    "常用充值入口",
                    "推荐面额",
                    "50 / 100 / 200 元",
                    "优先走官方 App、支付宝和微信生活缴费，到账最稳。",
                    "活动日再下单，能省一点是一点，别随便碰来路不明的折扣。",
                    "充值记录直接保存在当前手机，本机可查，不依赖服务端。",
                    "查看充值说明",
                    "原生充值说明页继续补"
            );
        }
        if (PAGE_RECHARGE_FLOW.equals(pageKey)) {
            return new DetailContent(
                    "流量充值",
                    "流量包和加油包入口",
                    "推荐流量包",
                    "5GB / 10GB / 20GB",
                    "本月剩余流量 11.40GB，如果只是临时不够，优先买加油包。",
                    "夜间流量、定向流量和全国通用流量别混着买，容易踩坑。",
                    "当前版本主打本机查询和本地记录，不依赖自建后端，必要时可调用第三方服务。",
                    "查看充值说明",
                    "原生流量充值说明页继续补"
            );
        }
        if (PAGE_CONSUMPTION.equals(pageKey)) {
            return new DetailContent(
                    "消费分析",
                    "汇总话费与流量使用趋势",
                    "月度消费",
                    "¥150.00",
                    "本月充值金额 150 元，主要集中在 3 月中旬。",
                    "消费高峰跟流量高峰基本同步，说明你主要是流量驱动型花费。",
                    "当前曲线和明细都按本机充值记录生成，直接跟首页统计联动。",
                    null,
                    null
            );
        }
        if (PAGE_CONVERT.equals(pageKey)) {
            return new DetailContent(
                    "单位转换",
                    "流量单位换算",
                    "常用换算",
                    "1GB = 1024MB",
                    "512MB 大概能刷短视频 30 到 45 分钟，别被运营商文案忽悠。",
                    "10GB = 10240MB，查套餐的时候心里有数。",
                    "这页后面我会补成原生输入换算器，不再只是说明页。",
                    null,
                    null
            );
        }
        if (PAGE_FEEDBACK.equals(pageKey)) {
            return new DetailContent(
                    "用户反馈",
                    "问题和建议统一收口",
                    "联系渠道",
                    "service@app.example",
                    "产品问题、功能建议、异常扣费线索都可以从这里收。",
                    "反馈要带手机号后四位、发生时间和问题描述，别一句“有问题”就丢过来。",
                    "提交成功后会把反馈内容发到意见反馈接口，同时在本机保留一份记录方便回看。",
                    "复制联系邮箱",
                    "邮箱：service@app.example"
            );
        }
        if (PAGE_ABOUT.equals(pageKey)) {
            return new DetailContent(
                    "关于我们",
                    "应用说明",
                    "产品定位",
                    "精准查话费流量",
                    "这 app 目标就一件事：把话费、流量、归属地和账本收成一套。",
                    "当前交付以原生 Android 客户端为主，技术栈是 Java + XML。",
                    "流量、账本、消费分析都在手机端完成，反馈提交和归属地查询会按需请求接口服务。",
                    null,
                    null
            );
        }
        // Ten arguments with null button values: this page and the privacy page are the only ones
        // showing three bullets without an action button.
        if (PAGE_AGREEMENT.equals(pageKey)) {
            return new DetailContent(
                    "用户协议",
                    "本地协议内容",
                    "使用说明",
                    "原生客户端版本",
                    "本应用以本机能力为主，主要提供流量统计、充值账本、归属地查询、资讯阅读和单位转换功能。",
                    "流量统计与流量报告依赖系统“使用情况访问权限”，仅用于读取本机移动流量统计数据。",
                    "充值账本、消费分析等信息默认保存在当前设备本地；你主动提交的反馈内容会发送到意见反馈接口。",
                    "请勿将本应用用于违法用途，涉及资费、套餐、短信指令时以运营商实际规则为准。",
                    null,
                    null
            );
        }
        if (PAGE_PRIVACY.equals(pageKey)) {
            return new DetailContent(
                    "隐私政策",
                    "本地隐私说明",
                    "隐私范围",
                    "本机数据为主",
                    "本应用的账本和流量分析默认只保存在本机，不会主动上传到开发者服务器。",
                    "在你主动开启相关权限前，应用不会读取系统流量统计；开启后仅用于展示本机流量统计和流量报告。",
                    "当你主动提交反馈时，反馈内容会发送到意见反馈接口；归属地查询也可能请求第三方号码归属地服务。",
                    "如你清除应用数据或卸载应用，保存在本机的记录将一并删除，请自行决定是否保存敏感信息。",
                    null,
                    null
            );
        }
        if (PAGE_ARTICLE_RECHARGE.equals(pageKey)) {
            return new DetailContent(
                    "话费充值别乱冲：官方活动日和优惠渠道怎么选",
                    "资讯详情",
                    "核心建议",
                    "先确认活动再下单",
                    "优先看官方活动日和运营商 App，先核实折扣规则和到账时效。",
                    "支付宝、微信能用，但活动价和适用号码经常有坑，别闭眼冲。",
                    "如果是给家人代充，先确认目标号码和到账提醒，省得扯皮。",
                    null,
                    null
            );
        }
        if (PAGE_ARTICLE_FLOW.equals(pageKey)) {
            return new DetailContent(
                    "流量总是不够用？这6种免费流量获取方式很实用",
                    "资讯详情",
                    "核心建议",
                    "先领免费的，再考虑加购",
                    "先排查运营商积分、App 签到、校园专区和会员权益。",
                    "很多免费流量是定向流量，别把它当通用流量算。",
                    "不够用再加包，别上来就砸钱买年包。",
                    null,
                    null
            );
        }
        if (PAGE_ARTICLE_WARN.equals(pageKey)) {
            return new DetailContent(
                    "话费消耗异常排查清单：先查这4项最省时间",
                    "资讯详情",
                    "核心建议",
                    "先查自动续费和副卡",
                    "自动续费、增值业务、家庭共享和副卡扣费最容易藏问题。",
                    "先看近 7 天账单变动，再联系人工客服核单。",
                    "别只盯主号码，副卡和共享套餐经常背锅。",
                    null,
                    null
            );
        }
        if (PAGE_ARTICLE_CANCEL.equals(pageKey)) {
            return new DetailContent(
                    "销户前必须做的余额处理：退费、解绑、合约核对",
                    "资讯详情",
                    "核心建议",
                    "先解绑，再销户",
                    "先处理余额退费和自动续费解绑，再核实合约期。",
                    "宽带绑定、副卡关系、电子发票和代扣服务都得看一遍。",
                    "别一股脑销户，后面追账麻烦得很。",
                    null,
                    null
            );
        }
        // Default result for the flow report key, a null key or any unmatched key. It uses nine
        // arguments, so it shows two bullets and a button.
        return new DetailContent(
                "最新流量报告",
                "流量统计详情和流量报告共用同一份数据",
                "年度流量概览",
                "总量 40GB / 剩余 11.40GB",
                "这个入口和首页“流量统计”用的是同一份报告数据，没有分叉。",
                "当前已用 28.60GB，最近 3 天属于高频消耗阶段。",
                "当前报告直接读取本机系统流量统计，不依赖自建后端接口。",
                "查看短信指令",
                "短信指令：CXLL"
        );
    }

    /**
     * Immutable holder for one page's text. It is built once per onCreate and read field by field
     * into the views.
     */
    private static final class DetailContent {
        final String title;
        final String subtitle;
        final String summaryTitle;
        final String summaryValue;
        final String summaryDesc;
        final String lineOne;
        final String lineTwo;
        /**
         * Null means the third bullet view is hidden.
         */
        final String lineThree;
        /**
         * Null means the action button is hidden; when this is set, buttonToast supplies the click
         * message.
         */
        final String buttonText;
        final String buttonToast;

        /**
         * Convenience form for pages with only two bullets; it delegates with lineThree set to
         * null.
         */
        DetailContent(String title, String subtitle, String summaryTitle, String summaryValue, String summaryDesc,
                      String lineOne, String lineTwo, String buttonText, String buttonToast) {
            this(title, subtitle, summaryTitle, summaryValue, summaryDesc, lineOne, lineTwo, null, buttonText, buttonToast);
        }

        /**
         * Stores every value as given, with no null checks. Nulls for the optional fields are the
         * signal onCreate uses to hide views.
         */
        DetailContent(String title, String subtitle, String summaryTitle, String summaryValue, String summaryDesc,
                      String lineOne, String lineTwo, String lineThree, String buttonText, String buttonToast) {
            this.title = title;
            this.subtitle = subtitle;
            this.summaryTitle = summaryTitle;
            this.summaryValue = summaryValue;
            this.summaryDesc = summaryDesc;
            this.lineOne = lineOne;
            this.lineTwo = lineTwo;
            this.lineThree = lineThree;
            this.buttonText = buttonText;
            this.buttonToast = buttonToast;
        }
    }
}
