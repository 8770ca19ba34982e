/*
 * Holds a fixed, in-memory catalog of news entries, built from literal NewsData values and exposed
 * to callers only as one list of groups. Five private lists are filled when the object is first
 * used, then gathered in a set order into articleGroups, so a caller picks a group by its index
 * and then an entry inside that group. Nothing here fetches, parses or sorts at run time, so the
 * order a caller sees is exactly the order written in the source. The inner lists and the outer
 * list are all mutable ArrayLists shared by reference, so a change made by one caller is seen by
 * every other.
 */
package app.feed.model

/**
 * As a Kotlin object this is a single instance whose property initializers run once, on first
 * access, under the JVM's class-initialization lock, so concurrent first readers still see fully
 * built lists. It has no methods. Its only public member is articleGroups, and every private list
 * exists to feed that member. Adding a group means declaring a new list and placing it in
 * articleGroups, where its position becomes the index callers use. Removing or reordering a list
 * shifts the index of every group after it, so any caller that addresses groups by a fixed
 * position must be checked whenever this order changes.
 */
object ArticleCatalog {
      /**
       * Group at index 0 of articleGroups, holding 20 entries. Entries are listed in descending
       * order of the number in their article path: the first is 23707 and the last is 23681.
       * NewsData is built with named arguments, so the four fields may be written in any order
       * without changing which value lands where. keywords is a single string with terms separated
       * by spaces rather than a list, so any split into terms is left to the reader of this data.
       * Strings are kept exactly as typed, with nothing trimmed, escaped or checked when the
       * object is built.
       */
      private val featuredArticles = arrayListOf(
            NewsData(
                  title = "缤纷鸟少儿美术加盟先进教学理念 开班无忧",
                  coverUrl = "https://img.franchise-news.example/image/2020/1204/Img_1607062978_41687.jpg",
                  keywords = "缤纷鸟少儿美术加盟 少儿美术加盟 美术加盟",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23707.html?stye=1"
            ),
            NewsData(
                  title = "伊蔻干洗加盟六大优势 助你轻松赢得市场",
                  coverUrl = "https://img.franchise-news.example/image/2020/1204/Img_1607062731_59358.jpg",
                  keywords = "伊蔻干洗加盟 干洗加盟 干洗品牌 伊蔻干洗",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23705.html?stye=1"
            ),
            NewsData(
                  title = "一汁鸡仔加盟多线揽客 生意不打烊",
                  coverUrl = "https://img.franchise-news.example/image/2020/1204/Img_1607062449_93800.jpg",
                  keywords = "一汁鸡仔加盟 炸鸡加盟 一汁鸡仔",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23703.html?stye=1"
            ),
            NewsData(
                  title = "潘塔王子蛋糕 真正实现烘培低投入高收入",
                  coverUrl = "https://img.franchise-news.example/image/2020/1204/Img_1607051700_69622.png",
                  keywords = "潘塔王子蛋糕 餐饮加盟 潘塔王子",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23699.html?stye=1"
            ),
            NewsData(
                  title = "甜丫丫西点 创业首选原料精心挑选严格把关",
                  coverUrl = "https://img.franchise-news.example/image/2020/1204/Img_1607052097_96863.png",
                  keywords = "甜丫丫西点加盟 餐饮加盟 甜丫丫西点",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23698.html?stye=1"
            ),
            NewsData(
                  title = "乐而美汉堡加盟怎么样？生意兴隆效益可观",
                  coverUrl = "https://img.franchise-news.example/image/2020/1204/Img_1607049928_37370.png",
                  keywords = "乐而美汉堡加盟 乐而美汉堡 汉堡加盟",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23697.html?stye=1"
            ),
            NewsData(
                  title = "英国皇家面包店 成就精湛烘焙技艺创业无忧",
                  coverUrl = "https://img.franchise-news.example/image/2020/1204/Img_1607045655_46949.png",
                  keywords = "英国皇家面包加盟 餐饮加盟 英国皇家面包",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23695.html?stye=1"
            ),
            NewsData(
                  title = "童画少儿美术教育加盟 发展“钱”景可观",
                  coverUrl = "https://img.franchise-news.example/image/2020/1204/Img_1607049555_79883.png",
                  keywords = "童画少儿美术教育加盟 少儿美术教育加盟",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23694.html?stye=1"
            ),
            NewsData(
                  title = "哆哆基西式快餐加盟优势领先 开店轻松赚钱",
                  coverUrl = "https://img.franchise-news.example/image/2020/1204/Img_1607049285_92307.jpg",
                  keywords = "哆哆基西式快餐加盟 哆哆基西式快餐",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23693.html?stye=1"
            ),
            NewsData(
                  title = "一汁鸡仔加盟怎么样？优势彰显经营更稳定",
                  coverUrl = "https://img.franchise-news.example/image/2020/1204/Img_1607049105_34300.jpg",
                  keywords = "一汁鸡仔加盟 炸鸡加盟 一汁鸡仔",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23692.html?stye=1"
            ),
            NewsData(
                  title = "小鹿泡芙加盟 匠心成就品牌美食极致融合",
                  coverUrl = "https://img.franchise-news.example/image/2020/1204/Img_1607045209_34482.png",
                  keywords = "小鹿泡芙加盟 餐饮加盟 小鹿泡芙",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23691.html?stye=1"
            ),
            NewsData(
                  title = "小猫搓衣无账期经营创造生活坦荡前景",
                  coverUrl = "https://img.franchise-news.example/image/2020/1203/Img_1606995364_15563.png",
                  keywords = "干洗行业品牌加盟 小猫搓衣加盟 小猫搓衣",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23690.html?stye=1"
            ),
            NewsData(
                  title = "金陵九娘减少投入压力回收成本快",
                  coverUrl = "https://img.franchise-news.example/image/2020/1203/Img_1606992717_31436.png",
                  keywords = "餐饮行业品牌加盟 金陵九娘加盟 金陵九娘",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23689.html?stye=1"
            ),
            NewsData(
                  title = "加盟麻辣煮题完美口感四季生意火爆",
                  coverUrl = "https://img.franchise-news.example/image/2020/1203/Img_1606991950_19388.png",
                  keywords = "餐饮行业品牌加盟 麻辣煮题加盟 麻辣煮题",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23687.html?stye=1"
            ),
            NewsData(
                  title = "波比蛋糕生意火爆市场热度很高值得加盟",
                  coverUrl = "https://img.franchise-news.example/image/2020/1203/Img_1606991286_60717.png",
                  keywords = "餐饮行业品牌加盟 波比蛋糕加盟 波比蛋糕",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23686.html?stye=1"
            ),
            NewsData(
                  title = "贝克汉堡加盟 品种多样30秒急速出餐",
                  coverUrl = "https://img.franchise-news.example/image/2020/1203/Img_1606967984_92222.png",
                  keywords = "贝克汉堡加盟 餐饮加盟 贝克汉堡",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23685.html?stye=1"
            ),
            NewsData(
                  title = "阿里郎石锅拌饭 绝对秘方鲜甜微辣油润酥香",
                  coverUrl = "https://img.franchise-news.example/image/2020/1203/Img_1606968411_48935.png",
                  keywords = "阿里郎石锅拌饭加盟 餐饮加盟 阿里郎石锅拌饭",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23684.html?stye=1"
            ),
            NewsData(
                  title = "名屋和风寿司 味道卓越引领中国小丸子市场",
                  coverUrl = "https://img.franchise-news.example/image/2020/1203/Img_1606968578_35174.png",
                  keywords = "名屋和风寿司加盟 餐饮加盟 名屋和风寿司",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23683.html?stye=1"
            ),
            NewsData(
                  title = "童画少儿美术教育加盟实力品牌轻松立足市场",
                  coverUrl = "https://img.franchise-news.example/image/2020/1203/Img_1606965899_55773.jpg",
                  keywords = "童画少儿美术教育加盟 少儿美术培训",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23682.html?stye=1"
            ),
            NewsData(
                  title = "美吉姆早教加盟支持多 轻松开店经营无忧",
                  coverUrl = "https://img.franchise-news.example/image/2020/1203/Img_1606965566_35472.jpg",
                  keywords = "美吉姆早教加盟 美吉姆早教 早教加盟",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23681.html?stye=1"
            ),
      )
      /**
       * Group at index 1 of articleGroups, holding 20 entries in descending order of their article
       * number, from 23679 down to 23135. Some titles and keywords end in a trailing space, and
       * because nothing is trimmed here that space is part of the stored value; a caller that
       * compares these strings for equality or uses them as map keys has to account for it. The
       * cover URLs do not all share one host form or one path layout, so any code that derives
       * something from a cover URL cannot rely on a single fixed pattern across the entries in
       * this list.
       */
      private val storeOperationArticles = arrayListOf(
            NewsData(
                  title = "开快餐加盟店如何提高盈利？",
                  coverUrl = "https://img.franchise-news.example/image/2020/1203/Img_1606965243_51073.png",
                  keywords = "开快餐加盟店 快餐加盟店经营 快餐加盟",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23679.html?stye=1"
            ),
            NewsData(
                  title = "新手开干洗加盟店盈利技巧有哪些？",
                  coverUrl = "https://img.franchise-news.example/image/2020/1129/Img_1606617289_92478.jpg",
                  keywords = "开干洗加盟店 干洗加盟店盈利技巧 盈利技巧",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23582.html?stye=1"
            ),
            NewsData(
                  title = "开干洗加盟店如何经营提高收益？",
                  coverUrl = "https://img.franchise-news.example/image/2020/1128/Img_1606531789_58346.jpg",
                  keywords = "开干洗加盟店 干洗加盟店如何经营",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23566.html?stye=1"
            ),
            NewsData(
                  title = "怎么经营奶茶加盟店才能赚钱呢？",
                  coverUrl = "https://img.franchise-news.example/image/2020/1127/Img_1606452647_64983.jpeg",
                  keywords = "经营奶茶加盟店 奶茶加盟店经营 奶茶加盟",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23527.html?stye=1"
            ),
            NewsData(
                  title = "奶茶加盟店装修需要注意哪些呢？",
                  coverUrl = "https://img.franchise-news.example/image/2020/1126/Img_1606371575_62947.png",
                  keywords = "奶茶加盟店装修 不要对我尖叫奶茶",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23498.html?stye=1"
            ),
            NewsData(
                  title = "新手开汉堡加盟店要注意哪些问题？",
                  coverUrl = "https://img.franchise-news.example/image/2020/1123/Img_1606089166_16585.jpg",
                  keywords = "凡仔汉堡加盟 汉堡加盟 凡仔汉堡",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23420.html?stye=1"
            ),
            NewsData(
                  title = "开蛋糕加盟店经营技巧有哪些？",
                  coverUrl = "https://img.franchise-news.example/image/2020/1121/Img_1605947123_50031.jpg",
                  keywords = "开蛋糕加盟店 蛋糕加盟店经营技巧",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23380.html?stye=1"
            ),
            NewsData(
                  title = "UCC国际干洗教你开干洗店如何节省成本",
                  coverUrl = "https://img.franchise-news.example/image/2020/1120/Img_1605855033_97847.jpg",
                  keywords = "UCC国际干洗加盟 开干洗加盟店 干洗加盟",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23365.html?stye=1"
            ),
            NewsData(
                  title = "如何装修托管班才可以吸引家长报名？",
                  coverUrl = "http://img.franchise-news.example//company_article/20201119/1605757848133258.jpg",
                  keywords = "托管班 教育培训 托管教育",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23338.html?stye=1"
            ),
            NewsData(
                  title = "如何开好馄饨店？需要注意哪些？",
                  coverUrl = "https://img.franchise-news.example/image/2020/1118/Img_1605688057_28518.png",
                  keywords = "如何开好馄饨店 吉祥馄饨加盟 馄饨加盟",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23320.html?stye=1"
            ),
            NewsData(
                  title = "加盟创业饺子馆如何快速盈利致富？",
                  coverUrl = "https://img.franchise-news.example/image/2020/1117/Img_1605577234_33134.png",
                  keywords = "饺子店加盟 餐饮加盟 饺子加盟分析",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23289.html?stye=1"
            ),
            NewsData(
                  title = "快餐店加盟创业如何经营更高效？",
                  coverUrl = "https://img.franchise-news.example/image/2020/1116/Img_1605535642_30335.png",
                  keywords = "餐饮加盟 餐饮行业动态分析 ",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23280.html?stye=1"
            ),
            NewsData(
                  title = "开馄饨加盟店 知道这些问题你就赚了!",
                  coverUrl = "https://img.franchise-news.example/image/2020/1115/Img_1605430261_78167.jpg",
                  keywords = "开馄饨加盟店 商吉玉口馄饨加盟 商店加盟",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23251.html?stye=1"
            ),
            NewsData(
                  title = "开馄饨加盟店如何吸引顾客来品尝？ ",
                  coverUrl = "https://img.franchise-news.example/image/2020/1114/Img_1605321633_52390.jpg",
                  keywords = "开馄饨加盟店 馄饨加盟店如何吸引顾客",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23221.html?stye=1"
            ),
            NewsData(
                  title = "烘焙加盟店经营中如何提升客流量？",
                  coverUrl = "https://img.franchise-news.example/image/2020/1113/Img_1605234424_14029.jpg",
                  keywords = "烘焙加盟店经营 烘焙加盟 牛角先生烘焙",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23205.html?stye=1"
            ),
            NewsData(
                  title = "开一家牛排加盟店要如何选址？",
                  coverUrl = "https://img.franchise-news.example/image/2020/1113/Img_1605231080_71167.jpg",
                  keywords = "香霏牛排加盟 牛排加盟 香霏牛排",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23199.html?stye=1"
            ),
            NewsData(
                  title = "馄饨加盟店如何经营才能生意火爆？",
                  coverUrl = "https://img.franchise-news.example/image/2020/1112/Img_1605151468_10999.jpg",
                  keywords = "馄饨加盟店如何经营 商吉玉口馄饨加盟",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23183.html?stye=1"
            ),
            NewsData(
                  title = "如何才能开好一家养生馆？",
                  coverUrl = "https://img.franchise-news.example/image/2020/1112/Img_1605146313_61406.jpg",
                  keywords = "群芳泽养生产康加盟 开养生馆 养生馆加盟",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23180.html?stye=1"
            ),
            NewsData(
                  title = "新手开烘焙加盟店如何做好开店宣传？",
                  coverUrl = "https://img.franchise-news.example/image/2020/1111/Img_1605085105_35587.jpg",
                  keywords = "开烘焙加盟店 牛角先生烘焙加盟 牛角先生烘焙",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23164.html?stye=1"
            ),
            NewsData(
                  title = "托管辅导班机构如何做得专业化？",
                  coverUrl = "http://img.franchise-news.example//company_article/20201110/1604994700323175.jpg",
                  keywords = "托管班 教育培训 教育加盟",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23135.html?stye=1"
            ),
      )
      /**
       * Group at index 2 of articleGroups, holding 20 entries in descending order, from 23708 down
       * to 23630. The ranges of these numbers overlap with the group at index 0: for example 23708
       * and 23706 here sit between and above 23707 and 23705 there. An entry's group therefore
       * comes only from which list it is written in, not from any range of its number, so code
       * that merges groups and wants one global order must sort the merged entries itself. Some
       * brands appear in more than one group under different titles and article numbers, so
       * entries are not unique by brand.
       */
      private val industryArticles = arrayListOf(
            NewsData(
                  title = "托管班如何教育孩子养成良好的学习习惯？",
                  coverUrl = "http://img.franchise-news.example//company_article/20201204/1607066990634315.jpeg",
                  keywords = "托管班 晋级教育 教育加盟",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23708.html?stye=1"
            ),
            NewsData(
                  title = "妈妈乡冒菜加盟怎么样？如何加盟？",
                  coverUrl = "https://img.franchise-news.example/image/2020/1204/Img_1607062864_72476.jpg",
                  keywords = "妈妈乡冒菜加盟 冒菜加盟 妈妈乡冒菜",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23706.html?stye=1"
            ),
            NewsData(
                  title = "大卫美术教育加盟六大支持 让你省心加盟",
                  coverUrl = "https://img.franchise-news.example/image/2020/1204/Img_1607062593_96253.jpg",
                  keywords = "大卫美术教育加盟 美术教育加盟 教育加盟",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23704.html?stye=1"
            ),
            NewsData(
                  title = "开一家悠羊牧场羊奶店的加盟费用是多少",
                  coverUrl = "http://img.franchise-news.example//company_article/20201204/1607052376587659.jpg",
                  keywords = "羊奶粉招商加盟 乳制品加盟 羊奶店加盟",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23701.html?stye=1"
            ),
            NewsData(
                  title = "米斯韦尔蛋糕 拥有精良烘培技术成功率高",
                  coverUrl = "https://img.franchise-news.example/image/2020/1204/Img_1607051498_28330.png",
                  keywords = "米斯韦尔蛋糕 餐饮加盟 米斯韦尔蛋糕",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23700.html?stye=1"
            ),
            NewsData(
                  title = "黑潮奶茶加盟条件有哪些？怎么加盟黑潮奶茶",
                  coverUrl = "https://img.franchise-news.example/image/2020/1204/Img_1607049676_12647.png",
                  keywords = "黑潮奶茶加盟 奶茶加盟 黑潮奶茶",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23696.html?stye=1"
            ),
            NewsData(
                  title = "骨货仔猪排把控市场趋势挖掘潜在消费者",
                  coverUrl = "https://img.franchise-news.example/image/2020/1203/Img_1606992384_18564.png",
                  keywords = "餐饮行业品牌加盟 骨货仔猪排加盟",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23688.html?stye=1"
            ),
            NewsData(
                  title = "哆哆基西式快餐加盟条件高吗？怎么加盟",
                  coverUrl = "https://img.franchise-news.example/image/2020/1203/Img_1606965383_92278.jpg",
                  keywords = "哆哆基西式快餐加盟 哆哆基西式快餐",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23680.html?stye=1"
            ),
            NewsData(
                  title = "麦卡优娜加盟总部全程指导 让您创业轻松",
                  coverUrl = "https://img.franchise-news.example/image/2020/1203/Img_1606958704_31616.jpg",
                  keywords = "麦卡优娜加盟 烘培加盟 麦卡优娜",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23670.html?stye=1"
            ),
            NewsData(
                  title = "汉堡城汉堡 引领餐饮新零售创新思维",
                  coverUrl = "https://img.franchise-news.example/image/2020/1202/Img_1606918093_50731.png",
                  keywords = "汉堡城汉堡加盟 餐饮加盟 汉堡城汉堡",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23668.html?stye=1"
            ),
            NewsData(
                  title = "加盟潘塔王子缔造加盟者的财富之路",
                  coverUrl = "https://img.franchise-news.example/image/2020/1202/Img_1606898540_74890.png",
                  keywords = "餐饮行业品牌加盟 潘塔王子加盟 潘塔王子",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23663.html?stye=1"
            ),
            NewsData(
                  title = "金陵九娘全程一站式服务让您免去后顾之忧",
                  coverUrl = "https://img.franchise-news.example/image/2020/1202/Img_1606896481_10059.png",
                  keywords = "餐饮行业品牌加盟 金陵九娘加盟 金陵九娘",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23661.html?stye=1"
            ),
            NewsData(
                  title = "麻辣煮题四季生意火爆开业无后顾之忧",
                  coverUrl = "https://img.franchise-news.example/image/2020/1202/Img_1606893207_31470.png",
                  keywords = "餐饮行业品牌加盟 麻辣煮题加盟 麻辣煮题",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23659.html?stye=1"
            ),
            NewsData(
                  title = "如何做小学托管班加盟校招生工作？",
                  coverUrl = "http://img.franchise-news.example//company_article/20201202/1606880147517131.jpg",
                  keywords = "托管班 托管班创业 教育加盟",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23657.html?stye=1"
            ),
            NewsData(
                  title = "童画少儿美术教育加盟费多少？怎么加盟？",
                  coverUrl = "https://img.franchise-news.example/image/2020/1202/Img_1606878903_98068.png",
                  keywords = "童画少儿美术教育加盟 少儿美术培训",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23656.html?stye=1"
            ),
            NewsData(
                  title = "缤纷鸟少儿美术加盟支持全面 开班更轻松",
                  coverUrl = "https://img.franchise-news.example/image/2020/1202/Img_1606870469_48414.jpg",
                  keywords = "缤纷鸟少儿美术加盟 少儿美术加盟",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23644.html?stye=1"
            ),
            NewsData(
                  title = "Fox bar加盟 强强连锁满足客户需求",
                  coverUrl = "https://img.franchise-news.example/image/2020/1201/Img_1606833611_58070.png",
                  keywords = "Fox bar加盟 餐饮加盟 Fox bar",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23641.html?stye=1"
            ),
            NewsData(
                  title = "加盟波比蛋糕 让您轻松掌握经营技巧",
                  coverUrl = "https://img.franchise-news.example/image/2020/1201/Img_1606824173_88857.png",
                  keywords = "餐饮行业品牌加盟 波比蛋糕加盟 波比蛋糕",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23638.html?stye=1"
            ),
            NewsData(
                  title = "甜丫丫西点 诸多优势走在市场前沿",
                  coverUrl = "https://img.franchise-news.example/image/2020/1201/Img_1606820038_97020.png",
                  keywords = "餐饮行业品牌加盟 甜丫丫西点加盟",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23636.html?stye=1"
            ),
            NewsData(
                  title = "起跑线美术中心加盟条件有哪些？怎么加盟？",
                  coverUrl = "https://img.franchise-news.example/image/2020/1201/Img_1606791195_69825.jpg",
                  keywords = "起跑线美术中心加盟 起跑线美术中心",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/23630.html?stye=1"
            ),
      )
      /**
       * Group at index 3 of articleGroups. It holds exactly one NewsData whose four fields are all
       * empty strings, so this group has size 1, not 0. Code that skips a group when it is empty,
       * or that shows a count of entries per group, still treats this group as having one entry.
       * Any code that reads title, coverUrl or articleUrl from entries in this group receives that
       * single entry like any other entry, because nothing in this object filters or marks it.
       * Removing this list would shift the showcase group from index 4 to index 3.
       */
      private val placeholderArticles = arrayListOf(
          NewsData(
              title = "",
              coverUrl = "",
              keywords = "",
              articleUrl = ""
          ),
          )
      /**
       * Group at index 4 of articleGroups, and the last one, holding 20 entries in descending
       * order, from 7424 down to 5678. Every number in this group is lower than every number in
       * the other groups, which start at 23135, so when all groups are merged and sorted by that
       * number these entries fall at the end. One entry has an empty keywords string while its
       * other fields are filled, so a reader that splits keywords on spaces sees no terms for that
       * entry. A few titles use an underscore or a hyphen as a separator instead of a space, and
       * are stored as written.
       */
      private val showcaseArticles = arrayListOf(
            NewsData(
                  title = "海岸茶度茶饮加盟店形象展示",
                  coverUrl = "https://img.franchise-news.example/image/2019/0711/Img_1562836616_20105.jpg",
                  keywords = "海岸茶度茶饮加盟 茶饮加盟 海岸茶饮 茶饮品牌",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/7424.html?stye=1"
            ),
            NewsData(
                  title = "骄阳兰多产后恢复加盟店形象展示",
                  coverUrl = "https://img.franchise-news.example/image/2019/0705/Img_1562296543_66651.jpg",
                  keywords = "",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/7166.html?stye=1"
            ),
            NewsData(
                  title = "鱼火锅品牌 鱼还是鱼火锅加盟店形象展示",
                  coverUrl = "https://img.franchise-news.example/image/2019/0704/Img_1562226295_13975.jpg",
                  keywords = "鱼火锅品牌 火锅品牌 鱼还是鱼火锅加盟店 鱼火锅",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/7140.html?stye=1"
            ),
            NewsData(
                  title = "奶茶品牌抖茶时光奶茶加盟店形象展示",
                  coverUrl = "https://img.franchise-news.example/image/2019/0618/Img_1560854041_85720.jpg",
                  keywords = "奶茶品牌 抖茶时光奶茶加盟 抖茶时光奶茶",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/6824.html?stye=1"
            ),
            NewsData(
                  title = "甜品品牌 玛丽莲甜品加盟店形象展示",
                  coverUrl = "https://img.franchise-news.example/image/2019/0612/Img_1560330722_92065.jpg",
                  keywords = "甜品品牌 玛丽莲甜品加盟店 玛丽莲甜品加盟",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/6715.html?stye=1"
            ),
            NewsData(
                  title = "奶茶品牌eco奶茶加盟店形象展示",
                  coverUrl = "https://img.franchise-news.example/image/2019/0611/Img_1560242443_98540.jpg",
                  keywords = "eco奶茶加盟店 eco奶茶加盟 奶茶加盟 eco奶茶",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/6689.html?stye=1"
            ),
            NewsData(
                  title = "无忧妈妈产后恢复加盟店形象展示",
                  coverUrl = "https://img.franchise-news.example/image/2019/0610/Img_1560166863_98686.jpg",
                  keywords = "无忧妈妈产后恢复加盟店 无忧妈妈产后恢复",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/6668.html?stye=1"
            ),
            NewsData(
                  title = "火锅品牌锅炫艺旋转火锅加盟店形象展示",
                  coverUrl = "https://img.franchise-news.example/image/2019/0609/Img_1560074813_83583.jpg",
                  keywords = "火锅品牌 锅炫艺旋转火锅加盟店 锅炫艺旋转火锅",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/6642.html?stye=1"
            ),
            NewsData(
                  title = "烘焙品牌卡佩王朝烘焙加盟店形象",
                  coverUrl = "https://img.franchise-news.example/image/2019/0606/Img_1559814469_49675.jpg",
                  keywords = "烘焙品牌 卡佩王朝烘焙加盟 卡佩王朝烘焙",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/6612.html?stye=1"
            ),
            NewsData(
                  title = "建材行业十大品牌_易尚国际装饰店面形象展示",
                  coverUrl = "https://img.franchise-news.example/image/2019/0601/Img_1559367608_76245.png",
                  keywords = "易尚国际装饰 建材品牌 建材行业 建材行业十大品牌",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/6517.html?stye=1"
            ),
            NewsData(
                  title = "建材行业十大品牌_今顶集成吊顶加盟店形象展示",
                  coverUrl = "https://img.franchise-news.example/image/2019/0601/Img_1559366109_95397.png",
                  keywords = "今顶集成吊顶加盟 建材品牌 集成吊顶 建材行业十大品牌",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/6516.html?stye=1"
            ),
            NewsData(
                  title = "门窗品牌_艾臣安全门窗加盟店形象展示",
                  coverUrl = "https://img.franchise-news.example/image/2019/0601/Img_1559360901_33682.png",
                  keywords = "艾臣安全门窗 建材加盟 门窗品牌",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/6515.html?stye=1"
            ),
            NewsData(
                  title = "浙江裕华木业-鹦鹉地板加盟店形象展示",
                  coverUrl = "https://img.franchise-news.example/image/2019/0601/Img_1559359316_44431.png",
                  keywords = "鹦鹉地板 建材品牌 建材行业",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/6513.html?stye=1"
            ),
            NewsData(
                  title = "涂料加盟品牌 箭牌涂料店面形象",
                  coverUrl = "https://img.franchise-news.example/image/2019/0601/Img_1559354742_67430.jpg",
                  keywords = "涂料品牌加盟品牌 涂料加盟 箭牌 箭牌涂料 涂料品牌",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/6509.html?stye=1"
            ),
            NewsData(
                  title = "地板加盟品牌圣象地板店面形象展示",
                  coverUrl = "https://img.franchise-news.example/image/2019/0531/Img_1559305763_64860.jpg",
                  keywords = "地板加盟品牌 地板加盟 圣象地板 圣象 地板品牌",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/6504.html?stye=1"
            ),
            NewsData(
                  title = "墙艺加盟品牌天然空间墙艺店面形象",
                  coverUrl = "https://img.franchise-news.example/image/2019/0531/Img_1559296017_69818.jpg",
                  keywords = "墙艺加盟 天然空间墙艺 天然空间 墙艺品牌",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/6498.html?stye=1"
            ),
            NewsData(
                  title = "建材品牌加盟-奥米茄陶瓷品牌产品形象展示",
                  coverUrl = "https://img.franchise-news.example/image/2019/0527/Img_1558943267_95704.png",
                  keywords = "奥米茄 奥米茄陶瓷 建材品牌加盟 陶瓷品牌",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/6388.html?stye=1"
            ),
            NewsData(
                  title = "休闲百货品牌MINISO名創優品加盟店形象展示",
                  coverUrl = "https://img.franchise-news.example/image/2019/0404/Img_1554362684_64889.jpg",
                  keywords = "连锁加盟 休闲百货品牌 MINISO名創優品 名創優品",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/5682.html?stye=1"
            ),
            NewsData(
                  title = "旋木时光精品店加盟店面形象展示",
                  coverUrl = "https://img.franchise-news.example/image/2019/0404/Img_1554360751_87025.jpg",
                  keywords = "旋木时光 精品店加盟 形象展示 零售加盟",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/5679.html?stye=1"
            ),
            NewsData(
                  title = "77动漫加盟店面形象展示",
                  coverUrl = "https://img.franchise-news.example/image/2019/0404/Img_1554359358_27723.jpg",
                  keywords = "77动漫加盟 形象展示 连锁加盟 形象加盟",
                  articleUrl = "https://m.franchise-news.example/toutiao_hangqing/5678.html?stye=1"
            ),
      )
      /**
       * Positions are fixed by this literal: 0 featured, 1 store operation, 2 industry, 3
       * placeholder, 4 showcase, for 81 entries in total (20 + 20 + 20 + 1 + 20). arrayListOf
       * stores references to the five lists, not copies, so articleGroups[0] is the same object as
       * featuredArticles, and an add or remove through it changes what every later reader sees.
       * The outer list is also mutable, so a caller can add, drop or reorder groups at run time.
       * Property initializers in an object run in declaration order, so keep this declaration
       * after the five lists it gathers.
       */
      val articleGroups = arrayListOf(
            featuredArticles,
            storeOperationArticles,
            industryArticles,
            placeholderArticles,
            showcaseArticles,
      )
}
