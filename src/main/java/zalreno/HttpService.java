/*
 * Declares the HTTP endpoints of a backend whose routes are mostly chosen by controller and action
 * query parameters, for Retrofit to turn into a client through Retrofit.create. Each call merges
 * the fixed query string written in its path with the entries of a map the caller builds, so the
 * map carries only the values that vary per request. Every method hands back the undecoded
 * ResponseBody, wrapped in an RxJava Observable or a Retrofit Call, and leaves parsing and status
 * checks to the caller. Most methods are GET; a few post url-encoded forms or multipart uploads,
 * and one streams a file from an absolute URL.
 */
package zalreno;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 网络框架接口
 */

public interface HttpService {


    /**
     * 更新应用
     *
     * @return
     */
    @GET("androidAPK/user_find_pass.php")
    Observable<ResponseBody> updateApp(@QueryMap Map<String, Integer> queryMap);


    /**
     * 用户登录
     *
     * @param queryMap
     * @return
     */
    @GET("index.php?controller=theapi&action=member")
    Observable<ResponseBody> Login(@QueryMap(encoded = true) Map<String, Integer> queryMap);

    /**
     * 更新用户信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("index.php?controller=theapi&action=member")
    Observable<ResponseBody> UpdateUserInfo(@FieldMap Map<String, Integer> queryMap);

    /**
     * 获取新闻信息
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=system_bulletin")
    Observable<ResponseBody> getNews(@QueryMap Map<String, Integer> queryMap);

    /**
     * 注册发送消息到手机
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=send_msg_code")
    Observable<ResponseBody> getMsgCode(@QueryMap Map<String, Integer> queryMap);

    /**
     * 用户注册
     *
     * @param queryMap
     * @return
     */
    @GET("index.php?controller=theapi&action=register_by_tel")
    Observable<ResponseBody> registTel(@QueryMap Map<String, Integer> queryMap);

    /**
     * 发送短信到手机
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=send_tel_code")
    Observable<ResponseBody> getMsg(@QueryMap Map<String, Integer> queryMap);

    /**
     * 搜索商品信息
     *
     * @param queryMap
     * @return
     */
    @GET("site/getSuperSearchGoodsIndo")
    Observable<ResponseBody> searchGoods(@QueryMap Map<String, Integer> queryMap);

    /**
     * 修改用户支付密码
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=edit_password")
    Observable<ResponseBody> editPwd(@QueryMap Map<String, Integer> queryMap);


    /**
     * 搜索商品信息
     *
     * @param queryMap
     * @return
     */
    @GET("site/superSearch")
    Observable<ResponseBody> superSearch(@QueryMap Map<String, Integer> queryMap);


    /**
     * 找回密码
     *
     * @param queryMap
     * @return
     */
    @GET("index.php?controller=theapi&action=forget_password")
    Observable<ResponseBody> findPwd(@QueryMap Map<String, Integer> queryMap);


    /**
     * 搜索建议
     *
     * @param queryMap
     * @return
     */
    @GET("site/super_search_suggest")
    Observable<ResponseBody> suggest(@QueryMap Map<String, Integer> queryMap);

    /**
     * 今日必推
     *
     * @param queryMap
     * @return
     */
    @GET("site/superSearch1")
    Observable<ResponseBody> getToday(@QueryMap Map<String, Integer> queryMap);


    /**
     * 个人中心
     *
     * @param queryMap
     * @return
     */
    @GET("index.php?controller=theapi&action=statis")
    Observable<ResponseBody> Statistics(@QueryMap Map<String, Integer> queryMap);

    /**
     * 自购订单
     *
     * @param queryMap
     * @return
     */
    @GET("index.php?controller=theapi&action=tbk_order")
    Observable<ResponseBody> getOrder(@QueryMap(encoded = true) Map<String, Integer> queryMap);

    /**
     * 系统消息
     *
     * @param queryMap
     * @return
     */
    @GET("index.php?controller=theapi&action=systemPushList")
    Observable<ResponseBody> SystemMsg(@QueryMap Map<String, Integer> queryMap);

    /**
     * 收入明细
     *
     * @param queryMap
     * @return
     */
    @GET("index.php?controller=theapi&action=getMoney")
    Observable<ResponseBody> IncomeDetails(@QueryMap Map<String, Integer> queryMap);


    /**
     * 获取用户不同等级的分润价格
     *
     * @param queryMap
     * @return
     */
    @GET("index.php?controller=theapi&action=moneyinfo")
    Observable<ResponseBody> UserDifferentGradeIncome(@QueryMap Map<String, Integer> queryMap);


    /**
     * 收益订单关联接口
     *
     * @param queryMap
     * @return
     */
    @GET("index.php?controller=theapi&action=moneyinfo_detail")
    Observable<ResponseBody> EarningsOrderAssociation(@QueryMap Map<String, Integer> queryMap);


    /**
     * 关于我们
     *
     * @param queryMap
     * @return
     */
    @GET("index.php?controller=theapi&action=aboutus")
    Observable<ResponseBody> get_about(@QueryMap Map<String, Object> queryMap);

    /**
     * 邀请
     *
     * @param queryMap
     * @return
     */
    @GET("index.php?controller=theapi&action=invite")
    Observable<ResponseBody> invite(@QueryMap Map<String, Integer> queryMap);

    /**
     * 收藏商品
     *
     * @param queryMap
     * @return
     */
    @GET("index.php?controller=theapi&action=favorite")
    Observable<ResponseBody> favoriteGoods(@QueryMap(encoded = true) Map<String, Integer> queryMap);


    /**
     * 判断是否有手机用户
     *
     * @param queryMap
     * @return
     */
    @GET("index.php?controller=theapi&action=isuser")
    Observable<ResponseBody> isRegist(@QueryMap Map<String, Integer> queryMap);

    /**
     * 我的收藏列表
     *
     * @param queryMap
     * @return
     */
    @GET("index.php?controller=theapi&action=favourite_list")
    Observable<ResponseBody> facouriteList(@QueryMap Map<String, Integer> queryMap);


    /**
     * 删除收藏商品
     *
     * @param queryMap
     * @return
     */
    @GET("index.php?controller=theapi&action=refuse_favourite")
    Observable<ResponseBody> delFacourite(@QueryMap(encoded = true) Map<String, Integer> queryMap);


    /**
     * 添加收藏商品
     *
     * @param queryMap
     * @return
     */
    @GET("index.php?controller=theapi&action=favourite_add")
    Observable<ResponseBody> addFacourite(@QueryMap Map<String, Integer> queryMap);

    /**
     * 添加收藏商品——超级搜索
     *
     * @param queryMap
     * @return
     */
    @GET("/index.php?controller=theapi&action=favourite_addtbk")
    Observable<ResponseBody> addFacourite_super(@QueryMap Map<String, Integer> queryMap);


    /**
     * 增加入口信息
     *
     * @param queryMap
     * @return
     */
    @GET("index.php?controller=theapi&action=enterAct")
    Observable<ResponseBody> enterAct(@QueryMap Map<String, Integer> queryMap);


    /**
     * 提现
     *
     * @param queryMap
     * @return
     */
    @GET("index.php?controller=theapi&action=withdraw")
    Observable<ResponseBody> withdraw(@QueryMap Map<String, Integer> queryMap);

    /**
     * 搜索页面推荐的中间商品
     *
     * @param queryMap
     * @return
     */
    @GET("index.php?controller=theapi&action=ad_middle")
    Observable<ResponseBody> getMiddle(@QueryMap Map<String, Integer> queryMap);

    /**
     * 获取商品列表
     *
     * @param queryMap
     * @return
     */
    @GET("index.php?controller=theapi&action=goods_list")
    Observable<ResponseBody> getGoodsList(@QueryMap Map<String, Integer> queryMap);


    /**
     * 热门搜索关键字
     *
     * @param queryMap
     * @return
     */
    @GET("index.php?controller=theapi&action=hotKeyword")
    Observable<ResponseBody> hotKeywords(@QueryMap Map<String, Integer> queryMap);


    /**
     * 获取首页菜单内容
     *
     * @param
     * @return
     */
    @GET("index.php?controller=theapi&action=menu")
    Observable<ResponseBody> getMenu(@QueryMap Map<String, Integer> queryMap);

    /**
     * 商品访问量
     *
     * @param
     * @return
     */
    @GET("index.php?controller=theapi&action=visits")
    Observable<ResponseBody> footPrint(@QueryMap(encoded = true) Map<String, Integer> queryMap);

    /**
     * 查看消息
     *
     * @param queryMap
     * @return
     */
    @GET("index.php?controller=theapi&action=showMessage")
    Observable<ResponseBody> MessageService(@QueryMap Map<String, Integer> queryMap);


    /**
     * 绑定微信
     *
     * @param queryMap
     * @return
     */
    @GET("index.php?controller=theapi&action=binding_wechat")
    Observable<ResponseBody> BindWechat(@QueryMap(encoded = true) Map<String, Integer> queryMap);

    /**
     * 解绑微信
     *
     * @param queryMap
     * @return
     */
    @GET("index.php?controller=theapi&action=untying_wechat")
    Observable<ResponseBody> unBindWechat(@QueryMap(encoded = true) Map<String, Integer> queryMap);

    /**
     * 团队成员统计
     *
     * @param queryMap
     * @return
     */
    @GET("index.php?controller=theapi&action=inviteList")
    Observable<ResponseBody> inviteList(@QueryMap Map<String, Integer> queryMap);

    /**
     * 搜索商品详情，报错和收藏
     *
     * @param queryMap
     * @return
     */
    @GET("index.php?controller=theapi&action=goods")
    Observable<ResponseBody> getGoodsDetail(@QueryMap Map<String, Integer> queryMap);

    /**
     * 获取淘口令
     *
     * @param queryMap
     * @return
     */
    @GET("index.php?controller=site&action=getTaokouling")
    Observable<ResponseBody> getTKL(@QueryMap Map<String, Integer> queryMap);

    /**
     * 二级分类
     *
     * @param queryMap
     * @return
     */
    @GET("index.php?controller=theapi&action=secondary_classify")
    Observable<ResponseBody> getClassify(@QueryMap Map<String, Integer> queryMap);

    /**
     * 修改头像
     * @param fileUpload
     * @return
     * @Multipart:羡慕表单数据提交
     * @POST：访问接口
     *
     */
    @Multipart
    @POST("index.php?controller=user_api&action=head_img_upload")
    Call<ResponseBody> upLoadFile(@PartMap Map<String,RequestBody> fileUpload);


    /**
     * 获取广告图
     *
     * @param
     * @return
     */
    @GET("site/bannerList")
    Observable<ResponseBody> getBanner(@QueryMap Map<String, Integer> queryMap);


    /**
     * 猜你喜欢商品列表
     *
     * @param
     * @return
     */
    @GET("index.php?controller=theapi&action=similar")
    Observable<ResponseBody> getSimilar(@QueryMap Map<String, Integer> queryMap);


    /**
     * 搜索商品后对应的商品列表
     *
     * @param
     * @return
     */
    @GET("index.php?controller=site&action=getProduct")
    Observable<ResponseBody> getProduct(@QueryMap(encoded = true) Map<String, Integer> queryMap);

    /**
     * 下载文件: @Streaming 流式输出
     * @param fileUrl
     * @return
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     *   添加地址
     * @param
     * @return
     */
    @GET("index.php?controller=block&action=address_add")
    Observable<ResponseBody> addAddress(@QueryMap Map<String, Integer> queryMap);

    /**
     *  更新地址
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("index.php?controller=theapi&action=address")
    Observable<ResponseBody> updateAddress(@FieldMap Map<String, Object> map);

    /**
     *  获取地址
     * @param
     * @return
     */
    @GET("index.php?controller=theapi&action=address")
    Observable<ResponseBody> SeeAddress(@QueryMap Map<String, Integer> queryMap);

    /**
     *  删除地址
     * @param
     * @return
     */
    @GET("index.php?controller=theapi&action=address")
    Observable<ResponseBody> delAddress(@QueryMap Map<String, Integer> queryMap);

    /**
     *  查看问题
     * @param
     * @return
     */
    @GET("index.php?controller=theapi&action=common_problem")
    Observable<ResponseBody> getProblem(@QueryMap(encoded = true) Map<String, Integer> queryMap);

    /**
     *  错误报告
     * @param
     * @return
     */
    @GET("index.php?controller=theapi&action=productsErrorReport")
    Observable<ResponseBody> errorReport(@QueryMap Map<String, Integer> queryMap);


    /**
     *  获取订单号
     * @param
     * @return
     */
    @GET("index.php?controller=theapi&action=cOrder")
    Observable<ResponseBody> createOrder(@QueryMap(encoded = true) Map<String, Integer> queryMap);

    /**
     *  查找商品
     * @param
     * @return
     */
    @GET("index.php?controller=theapi&action=find")
    Observable<ResponseBody> findGoods(@QueryMap(encoded = true) Map<String, Integer> queryMap);

    /**
     *  会员升级
     * @param
     * @return
     */
    @GET("index.php?controller=theapi&action=upgrade")
    Observable<ResponseBody> vipUp(@QueryMap(encoded = true) Map<String, Integer> queryMap);

    /**
     *  已领取新人专区优惠
     * @param
     * @return
     */
    @GET("index.php?controller=theapi&action=onebutton")
    Observable<ResponseBody> onebutton(@QueryMap Map<String, String> queryMap);

    /**
     *  支付接口
     * @param
     * @return
     */
    @GET("index.php?controller=theapi&action=recharge")
    Observable<ResponseBody> awakenAliPay(@QueryMap Map<String, String> queryMap);


    /**
     *  签到接口
     * @param
     * @return
     */
    @GET("index.php?controller=theapi&action=sign_in")
    Observable<ResponseBody> signIn(@QueryMap Map<String, String> queryMap);

    /**
     *  获取签到天数及今日是否已签到
     * @param
     * @return
     */
    @GET("index.php?controller=theapi&action=get_sign_day")
    Observable<ResponseBody> getSignInDay_toDayIsSignIn(@QueryMap Map<String, String> queryMap);

    /**
     *  签到时增加积分的接口
     * @param
     * @return
     */
    @GET("index.php?controller=theapi&action=member_insert_point")
    Observable<ResponseBody> signIn_addScore(@QueryMap Map<String, String> queryMap);

    /**
     *  校验支付密码
     * @param
     * @return
     */
    @GET("index.php?controller=theapi&action=vertpwd")
    Observable<ResponseBody> checkPayPwd(@QueryMap Map<String, String> queryMap);

    /**
     *  是否已设置支付密码
     * @param
     * @return
     */
    @GET("index.php?controller=theapi&action=issettpwd")
    Observable<ResponseBody> isSetPayPwd(@QueryMap Map<String, String> queryMap);

    /**
     *  设置支付密码
     * @param
     * @return
     */
    @GET("index.php?controller=theapi&action=settpwd")
    Observable<ResponseBody> setPayPwd(@QueryMap Map<String, String> queryMap);

    /**
     *  跳转微信
     * @param
     * @return
     *
     * 余额充值
     */
    @GET("index.php?controller=theapi&action=recharge")
    Observable<ResponseBody> awakenWechatPay_balanceRecharge(@QueryMap Map<String, String> queryMap);


    /**
     *  取消收藏
     * @param
     * @return
     */
    @GET("index.php?controller=theapi&action=refuse_favourite")
    Observable<ResponseBody> loveDel(@QueryMap Map<String, String> queryMap);

    /**
     *  添加收藏
     * @param
     * @return
     */
    @GET("index.php?controller=theapi&action=favourite_add")
    Observable<ResponseBody> loveAdd(@QueryMap Map<String, String> queryMap);

    /**
     *  通用登录接口
     * @param
     * @return
     */
    @GET("/index.php?controller=theapi&action=login_act")
    Observable<ResponseBody> miyu_login(@QueryMap Map<String, Object> queryMap);

    /**
     *  用户登录接口
     * @param
     * @return
     */
    @GET("index.php?controller=theapi&action=login_by_tel")
    Observable<ResponseBody> phoneLogin(@QueryMap(encoded = false) Map<String, Object> queryMap);

    /**
     *  修改昵称
     * @param
     * @return
     */
    @GET("index.php?controller=user_api&action=info_edit_act")
    Observable<ResponseBody> EditName(@QueryMap Map<String, Integer> queryMap);

    /**
     * 用户登录
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=login_by_tel")
    Observable<ResponseBody> user_login(@QueryMap(encoded = false) Map<String, Object> map);

    /**
     * 获取用户信息
     *
     * @return
     */
    @GET("/index.php?controller=theapi&action=get_info")
    Observable<ResponseBody> getUserInfo_mm(@QueryMap Map<String, Object> map);

    /**
     * 修改用户信息
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=edit_uinfo")
    Observable<ResponseBody> updateUserInfo(@QueryMap Map<String, String> map);

    /**
     *  提现列表
     * @param
     * @return
     */
    @GET("/index.php?controller=theapi&action=withdraw&type=list")
    Observable<ResponseBody> tixian_list(@QueryMap Map<String, Object> queryMap);

    /**
     *  订单列表
     * @param
     * @return
     */
    @GET("/index.php?controller=theapi&action=tbk_order")
    Observable<ResponseBody> mm_order_list(@QueryMap Map<String, Object> queryMap);

    /**
     *  盟语 我的收益--收益明细
     * @param
     * @return
     */
    @GET("/index.php?controller=theapi&action=shouyi_message")
    Observable<ResponseBody> shouyi_list(@QueryMap Map<String, Object> queryMap);


    /**
     *  更新地址
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("index.php?controller=theapi&action=address")
    Observable<ResponseBody> mm_updateAddress(@FieldMap Map<String, Object> map);

    /**
     *  申请提现
     * @param
     * @return
     */
    @GET("index.php?controller=theapi&action=withdraw&type=add")
    Observable<ResponseBody> shenqing_tixian_mm(@QueryMap Map<String, Object> queryMap);

    /**
     *  申请提现
     * @param
     * @return
     */
    @GET("index.php?controller=theapi&action=withdraw&type=add")
    Observable<ResponseBody> shenqing_tixian(@QueryMap Map<String, Object> queryMap);

    /**
     *  获取列表
     * @param
     * @return
     */
    @GET("/index.php?controller=theapi&action=goods_list")
    Observable<ResponseBody> get_mm_data_list(@QueryMap Map<String, Object> queryMap);

    /**
     *  母婴菜单
     * @param
     * @return
     */
    @GET("/index.php?controller=zz_mm_pj&action=category")
    Observable<ResponseBody> get_nav_list(@QueryMap Map<String, Object> queryMap);

    /**
     *  获取列表
     * @param
     * @return
     */
    @GET("/index.php?controller=zz_mm_pj&action=goods_list")
    Observable<ResponseBody> get_pinju_data_list(@QueryMap Map<String, Object> queryMap);

    /**
     *  获取列表
     * @param
     * @return
     */
    @GET("/index.php?controller=theapi&action=goods_list")
    Observable<ResponseBody> get_product_data_list(@QueryMap Map<String, Object> queryMap);

    /**
     *  获取详情
     * @param
     * @return
     */
    @GET("/index.php?controller=theapi&action=goods")
    Observable<ResponseBody> get_product_details_list(@QueryMap Map<String, Object> queryMap);

    /**
     *  获取用户信息
     * @param
     * @return
     */
    @GET("/index.php?controller=theapi&action=get_info")
    Observable<ResponseBody> getUserInfo(@QueryMap Map<String, Object> queryMap);

    /**
     *  用户上传头像
     * @param
     * @return
     */
    @Multipart
    @POST("index.php?controller=theapi&action=user_ico_upload")
    Observable<ResponseBody> userIconUpdate(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);// 用户上传头像

    /**
     *  用户上传信息 用户昵称
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("index.php?controller=theapi&action=member")
    Observable<ResponseBody> ccUpdateUserInfo(@FieldMap Map<String, Integer> params);

    /**
     *  盟语 我的收益--收益概览
     * @param
     * @return
     */
    @GET("/index.php?controller=theapi&action=profit")
    Observable<ResponseBody> getUserShouyi(@QueryMap Map<String, Object> queryMap);

    /**
     *  盟语 粉丝管理--粉丝列表
     * @param
     * @return
     */
    @GET("/index.php?controller=theapi")
    Observable<ResponseBody> fensi_list(@QueryMap Map<String, Object> queryMap);

    /**
     *  获取推荐人信息
     * @param
     * @return
     */
    @GET("/index.php?controller=theapi&action=recommender")
    Observable<ResponseBody> get_tuijian_ren(@QueryMap Map<String, Object> queryMap);

    /**
     *  获取升级到下一个等级需要邀请的人数
     * @param
     * @return
     */
    @GET("/index.php?controller=theapi&action=upgrade")
    Observable<ResponseBody> get_fensi_num(@QueryMap Map<String, Object> queryMap);

    /**
     *  猜你喜欢
     * @param
     * @return
     */
    @GET("index.php?controller=theapi&action=like_goods_list")
    Observable<ResponseBody> jzsc_goodslist_guessyoulove_yjyp(@QueryMap Map<String, String> map);

    /**
     * 获取商城首页广告
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=shopapi&action=bannerlist")
    Observable<ResponseBody> jzsc_home_banner(@QueryMap Map<String, String> map);

    /**
     * 首页菜单配置信息
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=shopapi&action=shopad")
    Observable<ResponseBody> jzsc_home_menu_data(@QueryMap Map<String, String> map);

    /**
     * 分类栏目
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=categoryList")
    Observable<ResponseBody> jzsc_classlist_yjyp(@QueryMap Map<String, String> map);

    /**
     * 新品发布
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=new_goods")
    Observable<ResponseBody> jzsc_newgoodslist_yjyp(@QueryMap Map<String, String> map);

    /**
     * 商品列表
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=goods_list")
    Observable<ResponseBody> jzsc_goodslist_yjyp(@QueryMap Map<String, String> map);

    /**
     * 商品详情
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=goods")
    Observable<ResponseBody> jzsc_goodsdetails_yjyp(@QueryMap Map<String, String> map);

    /**
     * 我的收藏
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=shopapi&action=favourite_list")
    Observable<ResponseBody> jzsc_goods_lovelist(@QueryMap Map<String, String> map);

    /**
     * 确认下单
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=cart2")
    Observable<ResponseBody> jzsc_queren_order_yjyp(@QueryMap Map<String, String> map);

    /**
     * 确认下单计算运费
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=order_delivery")
    Observable<ResponseBody> jzsc_queren_order_jisuan_yunfei_yjyp(@QueryMap Map<String, Object> map);

    /**
     * 确认下单创建订单
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=cart3")
    Observable<ResponseBody> jzsc_create_order_yjyp(@QueryMap Map<String, Object> map);

    /**
     * 订单列表
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=order")
    Observable<ResponseBody> jzsc_order_list_yjyp(@QueryMap Map<String, Object> map);

    /**
     * 移除收藏
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=shopapi&action=refuse_favourite")
    Observable<ResponseBody> jzsc_goods_loveno(@QueryMap Map<String, String> map);

    /**
     * 购物车列表
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=cart_list")
    Observable<ResponseBody> jzsc_seecar_yjyp(@QueryMap Map<String, String> map);

    /**
     * 添加购物车
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=joinCart")
    Observable<ResponseBody> jzsc_addcar_yjyp(@QueryMap Map<String, String> map);

    /**
     * 更新购物车排除不结算的商品
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=exceptCartGoodsAjax")
    Observable<ResponseBody> jzsc_car_paichu_nojiesuan_goods_yjyp(@QueryMap Map<String, Object> map);

    /**
     * 删除购物车商品
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=removeCart")
    Observable<ResponseBody> jzsc_delcar_goods_yjyp(@QueryMap Map<String, String> map);

    /**
     * 商城首页 分类栏目列表
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=shopapi&action=goods_categoryList")
    Observable<ResponseBody> jzsc_classlist(@QueryMap Map<String, String> map);

    /**
     * 商品列表
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=shopapi&action=goods_list")
    Observable<ResponseBody> jzsc_goodslist(@QueryMap Map<String, String> map);

    /**
     * 商品详情
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=shopapi&action=goods")
    Observable<ResponseBody> jzsc_goodsdetails(@QueryMap Map<String, String> map);

    /**
     * 精选同类（商品详情）
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=shopapi&action=carefull_goods")
    Observable<ResponseBody> jzsc_goodslist_jingxuan(@QueryMap Map<String, String> map);

    /**
     * 猜你喜欢
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=shopapi&action=like_goods_list")
    Observable<ResponseBody> jzsc_goodslist_guessyoulove(@QueryMap Map<String, String> map);

    /**
     * 推荐 / 为你推荐
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=shopapi&action=about_goods")
    Observable<ResponseBody> jzsc_goodslist_tuijian(@QueryMap Map<String, String> map);

    /**
     * 特别推荐 / 新品发布
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=shopapi&action=new_goods")
    Observable<ResponseBody> jzsc_newgoodslist(@QueryMap Map<String, String> map);

    /**
     * 全球爆款
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=shopapi&action=popul_goods")
    Observable<ResponseBody> jzsc_goodslist_baokuan(@QueryMap Map<String, String> map);

    /**
     * 添加购物车
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=shopapi&action=joinCart2")
    Observable<ResponseBody> jzsc_addcar(@QueryMap Map<String, String> map);

    /**
     * 收藏商品
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=shopapi&action=favourite_add")
    Observable<ResponseBody> jzsc_goods_love(@QueryMap Map<String, String> map);

    /**
     * 评论列表
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=shopapi&action=comment_ajax")
    Observable<ResponseBody> jzsc_goods_details_pinglun(@QueryMap Map<String, Object> map);

    /**
     * 我的评论
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=shopapi&action=evaluation")
    Observable<ResponseBody> jzsc_goods_pinglunlist_my(@QueryMap Map<String, String> map);

    /**
     * 发布评论
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=shopapi&action=comment_add")
    Observable<ResponseBody> jzsc_goods_fabu_pinglun(@QueryMap Map<String, String> map);

    /**
     * 购物车信息
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=shopapi&action=cart_list")
    Observable<ResponseBody> jzsc_seecar(@QueryMap Map<String, String> map);

    /**
     * 删除购物车
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=shopapi&action=removeCart2")
    Observable<ResponseBody> jzsc_delcar_goods(@QueryMap Map<String, String> map);

    /**
     * 批量删除购物车
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=shopapi&action=removeCart2")
    Observable<ResponseBody> jzsc_delcar_goods_batch(@QueryMap Map<String, String> map);

    /**
     * 退款列表
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=shopapi&action=refunds_list")
    Observable<ResponseBody> jzsc_shouhou_list(@QueryMap Map<String, String> map);

    /**
     * 退款详情
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=shopapi&action=refunds_detail")
    Observable<ResponseBody> jzsc_shouhou_details(@QueryMap Map<String, String> map);

    /**
     * 订单列表
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=shopapi&action=order2")
    Observable<ResponseBody> jzsc_order_list(@QueryMap Map<String, String> map);

    /**
     * 订单详情
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=shopapi&action=order_detail")
    Observable<ResponseBody> jzsc_order_details(@QueryMap Map<String, Object> map);

    /**
     * 订单详情1
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=shopapi&action=order_detail1")
    Observable<ResponseBody> jzsc_order_details1(@QueryMap Map<String, Object> map);

    /**
     * 生成订单
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=shopapi&action=cart2")
    Observable<ResponseBody> jzsc_queren_order(@QueryMap Map<String, String> map);

    /**
     * 地址列表
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=shopapi&action=address_list")
    Observable<ResponseBody> shouHuoAddressList(@QueryMap Map<String, String> map);

    /**
     * 商品详情添加收货地址
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=shopapi&action=add_address")
    Observable<ResponseBody> shouHuoAddressAdd(@QueryMap Map<String, String> map);

    /**
     * 商品详情删除地址
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=shopapi&action=del_address")
    Observable<ResponseBody> shouHuoAddressDel(@QueryMap Map<String, String> map);

    /**
     * 生成订单 计算运费
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=shopapi&action=order_delivery")
    Observable<ResponseBody> jzsc_queren_order_jisuan_yunfei(@QueryMap Map<String, Object> map);

    /**
     * 生成订单接口
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=shopapi&action=cart3")
    Observable<ResponseBody> jzsc_create_order(@QueryMap Map<String, Object> map);

    /**
     * 购物车排除不结算商品
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=shopapi&action=exceptCartGoodsAjax")
    Observable<ResponseBody> jzsc_car_paichu_nojiesuan_goods(@QueryMap Map<String, Object> map);

    /**
     * 商城确认收货
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=shopapi&action=order_status")
    Observable<ResponseBody> jzsc_goods_order_queren(@QueryMap Map<String, String> map);

    /**
     * 商城创建支付
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=shopapi&action=pay_new")
    Observable<ResponseBody> jzsc_pay(@QueryMap Map<String, Object> map);

    /**
     * 用户申请退款
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=shopapi&action=refunds_update")
    Observable<ResponseBody> jzsc_goods_shenqing_tuikuan(@QueryMap Map<String, String> map);

    /**
     * 修改用户退款
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=shopapi&action=refunds_change")
    Observable<ResponseBody> jzsc_goods_tuikuan_shenqing_update(@QueryMap Map<String, String> map);

    /**
     * 订单详情修改地址
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=shopapi&action=change_address")
    Observable<ResponseBody> jzsc_order_details_updateaddress(@QueryMap Map<String, String> map);

    /**
     * 取消退款申
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=shopapi&action=refunds_del")
    Observable<ResponseBody> jzsc_shouhou_cancel(@QueryMap Map<String, String> map);

    /**
     * 催订单
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=shopapi&action=prompt")
    Observable<ResponseBody> jzsc_order_cuiFuHuo(@QueryMap Map<String, String> map);

    /**
     * 上传文件
     *
     * @param params
     * @param file
     * @return
     * @Multipart:羡慕表单数据提交
     * @POST：访问接口
     */
    @Multipart
    @POST("index.php?controller=theapi&action=file_upload")
    Observable<ResponseBody> mm_upload_pic(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    /**
     * 上传文件
     *
     * @param params
     * @param file
     * @return
     * @Multipart:羡慕表单数据提交
     * @POST：访问接口
     */
    @Multipart
    @POST("/memberapi/userIcoUpload")
    Observable<ResponseBody> mm_upload_pic2(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    /**
     * 第三方支付回调
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=app_pay_finish")
    Observable<ResponseBody> thirdPartyPaySuccessResponsebackground(@QueryMap Map<String, String> map);

    /**
     * 帮助中心列表
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=helplist")
    Observable<ResponseBody> getUserHelpCenterList(@QueryMap Map<String, String> map);

    /**
     * 查看附近
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=viewapi&action=indexinfo")
    Observable<ResponseBody> homeGetErShouGoodsList(@QueryMap Map<String, String> map);

    /**
     * 首页同城快报
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=viewapi&action=indexcover")
    Observable<ResponseBody> homeGetTongChengKuaiBaoList(@QueryMap Map<String, Object> map);

    /**
     * 支付方式列表
     * paylist
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=viewapi&action=paylist")
    Observable<ResponseBody> gongXiangGoodsRentalBillSubmit_payTypeList(@QueryMap Map<String, String> map);

    /**
     * 首页菜单共享商品列表
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=viewapi&action=sharelist")
    Observable<ResponseBody> homeMenuGongXiangGoodsList(@QueryMap Map<String, Object> map);

    /**
     * 共享商品详情
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=goods")
    Observable<ResponseBody> getGongXiangGoodsDetails(@QueryMap Map<String, String> map);

    /**
     * 共享商品租用提交
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=rental_list")
    Observable<ResponseBody> gongXiangGoodsRentalBillSubmit(@QueryMap Map<String, String> map);

    /**
     * 共享商品租用时长及价格
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=pricesbytime")
    Observable<ResponseBody> gongXiangGoodsRentalBillSubmit_leaseTimeAndMoney(@QueryMap Map<String, String> map);

    /**
     * 共享商品租用支付
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=rental_pay")
    Observable<ResponseBody> gongXiangGoodsRentalBillSubmit_pay(@QueryMap Map<String, String> map);

    /**
     * 共享商品续租提交
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=renewal")
    Observable<ResponseBody> gongXiangGoodsRenewalBillSubmit(@QueryMap Map<String, String> map);

    /**
     * 共享商品退还提交
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=retreatshare")
    Observable<ResponseBody> gongXiangGoodsRefundBillSubmit(@QueryMap Map<String, String> map);

    /**
     * 共享商品退还校验
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=retreatshare2")
    Observable<ResponseBody> gongXiangGoodsRefundBillSubmitCheck(@QueryMap Map<String, String> map);

    /**
     * 首页活动专区list
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=viewapi&action=ad")
    Observable<ResponseBody> homeGetHuoDongZhuanQuList(@QueryMap Map<String, Object> map);

    /**
     * 信息详情（公用）
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=viewapi&action=infodetails")
    Observable<ResponseBody> getInfoDetails(@QueryMap Map<String, String> map);

    /**
     * 文章详情
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=article_content")
    Observable<ResponseBody> getUserHelpCenterDetails(@QueryMap Map<String, String> map);


    /**
     * 同城服务二三级分类
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=categoryLists")
    Observable<ResponseBody> getHomeTongChengFuWu2_3level(@QueryMap Map<String, String> map);


    /***********************************同城服务 Start****************************************************/
    /**
     * 获取城市列表
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=jzbapi&action=area")
    Observable<ResponseBody> tcbGetArea(@QueryMap Map<String, String> map);

    /**
     * 获取栏目列表
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=viewapi&action=getnav")
    Observable<ResponseBody> tcbGetMenu(@QueryMap Map<String, String> map);

    /**
     * 获取广告图
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=bannerlist")
    Observable<ResponseBody> tcbGetBanner(@QueryMap Map<String, String> map);

    /**
     * 获取分类
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=categoryList")
    Observable<ResponseBody> tcbGetClass(@QueryMap Map<String, String> map);

    /**
     * 获取小视频列表
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=viewapi&action=videolist")
    Observable<ResponseBody> tcbGetXiaoShiPin(@QueryMap Map<String, Object> map);

    /**
     * 获取招聘列表
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=viewapi&action=zhaopinlist")
    Observable<ResponseBody> tcbGetZhaoPinList(@QueryMap Map<String, Object> map);

    /**
     * 拍摄提交
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("index.php?controller=theapi&action=pushvideo")
    Observable<ResponseBody> paiShe(@FieldMap Map<String, String> map);

    /**
     * 小视频分类
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=viewapi&action=videols")
    Observable<ResponseBody> zuFangClassSmallVideo(@QueryMap Map<String, String> map);


    /**
     * The path fixes model_id=8 together with controller and action, so every call asks for that
     * one model and the map only adds further parameters. Retrofit appends map entries after the
     * query string already in the path and never replaces a key. Putting model_id into the map
     * therefore sends the parameter twice, for example model_id=8&model_id=5. The path has no
     * leading slash, so Retrofit resolves it relative to the base URL's own path, unlike the
     * slash-rooted paths further down.
     */
    @GET("index.php?controller=viewapi&action=modelval&model_id=8")
    Observable<ResponseBody> tcbGetCarDangWeiPeiZhiList_fabu(@QueryMap Map<String, String> map);

    /**
     * Fetches the viewapi carbrand list and takes a Map<String, String>, so a numeric id must be
     * turned into a string by the caller before the call, for example String.valueOf(14) gives
     * "14". With the default encoded=false, Retrofit percent-encodes every key and value as it
     * builds the query. The method carries no Javadoc, so the path string is the only record of
     * which route it reaches.
     */
    @GET("index.php?controller=viewapi&action=carbrand")
    Observable<ResponseBody> tcbGetVehicleBrandList_fabu(@QueryMap Map<String, String> map);

    /**
     * 首页车品牌列表
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=brandlist&id=14")
    Observable<ResponseBody> getHomeChePinPaiList(@QueryMap Map<String, String> map);

    /**
     * 首页车品牌列表（按字母）
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=viewapi&action=brandbyletter")
    Observable<ResponseBody> getHomeChePinPaiListContainLetter(@QueryMap Map<String, String> map);

    /**
     * 导航栏下的专门发布
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("index.php?controller=theapi&action=pushinfo8")
    Observable<ResponseBody> tcbFaBuErShouChe(@FieldMap Map<String, String> map);

    /**
     * 导航栏下的专门发布
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("index.php?controller=theapi&action=pushinfo5")
    Observable<ResponseBody> tcbFaBuErShouFang(@FieldMap Map<String, String> map);

    /**
     * 导航栏下的专门发布
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("index.php?controller=theapi&action=pushinfo3")
    Observable<ResponseBody> tcbFaBuErShouWuPin(@FieldMap Map<String, String> map);

    /**
     * 导航栏下的专门发布
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("index.php?controller=theapi&action=pushinfo4")
    Observable<ResponseBody> tcbFaBuJiaZhuang(@FieldMap Map<String, String> map);

    /**
     * 导航栏下的专门发布
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("index.php?controller=theapi&action=pushinfo6")
    Observable<ResponseBody> tcbFaBuQiuZhi(@FieldMap Map<String, String> map);

    /**
     * 导航栏下的专门发布
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("index.php?controller=theapi&action=pushinfo")
    Observable<ResponseBody> tcbFaBuTongChengFuWu(@FieldMap Map<String, Object> map);

    /**
     * 导航栏下的专门发布
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("index.php?controller=theapi&action=pushinfo7")
    Observable<ResponseBody> tcbFaBuZuFang(@FieldMap Map<String, Object> map);

    /**
     * 导航栏下的专门发布
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=jzbapi&action=publish_job")
    Observable<ResponseBody> tcbFaBuZhaoPin(@QueryMap Map<String, String> map);

    /***********************************同城服务 End****************************************************/

    /**
     * 发送手机验证码
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=simple&action=_sendMobileCode")
    Observable<ResponseBody> sendMobileCode(@QueryMap Map<String, String> map);

    /**
     * 微信登录
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=jzbapi&action=oauth_login2")
    Observable<ResponseBody> jz_loginWechatLogin(@QueryMap Map<String, Object> map);

    /**
     * 绑定手机号接口
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=jzbapi&action=bind_exists_user")
    Observable<ResponseBody> jz_loginWechatLoginBindUser(@QueryMap Map<String, String> map);

    /**
     * 团队信息
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=viewapi&action=myteam")
    Observable<ResponseBody> myTeam(@QueryMap Map<String, Object> map);

    /**
     * 提成明细
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=viewapi&action=userdistribution")
    Observable<ResponseBody> userCommissionBreakdown(@QueryMap Map<String, String> map);

    /**
     * 邀请码二维码
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=viewapi&action=inviturl")
    Observable<ResponseBody> getUserInviteUrlData(@QueryMap Map<String, String> map);

    /**
     * 分享信息
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=shareinfo")
    Observable<ResponseBody> getShareInfo(@QueryMap Map<String, String> map);

    /**
     * 邀请人数及累计佣金
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=viewapi&action=brokerage")
    Observable<ResponseBody> invitePersonNumberAndCumulativeCommission(@QueryMap Map<String, String> map);

    /**
     * 我的发布view
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=viewapi&action=mypush")
    Observable<ResponseBody> myFaBuList(@QueryMap Map<String, String> map);

    /**
     * 刷新发布
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=refresh")
    Observable<ResponseBody> fabuRefresh(@QueryMap Map<String, String> map);

    /**
     * 删除我的发布
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=delmupush")
    Observable<ResponseBody> userFabuDel(@QueryMap Map<String, String> map);

    /**
     * 积分明细
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=viewapi&action=point_log")
    Observable<ResponseBody> getMyJiFenDetailsListData(@QueryMap Map<String, String> map);

    /**
     * 我的账户余额明细
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=accountlist")
    Observable<ResponseBody> getMyYuEDetailsListData(@QueryMap Map<String, String> map);

    /**
     * 提现
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=withdraw")
    Observable<ResponseBody> tiXian(@QueryMap Map<String, String> map);

    /**
     * 用户历史提现银行卡信息
     *
     * @param map
     * @return
     */
    @GET("theapi/withdrawBankInfo")
    Observable<ResponseBody> getUserHistoryBankInfo(@QueryMap Map<String, String> map);

    /**
     * 跳转微信
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=app_pay")
    Observable<ResponseBody> awakenWechatPay(@QueryMap Map<String, String> map);

    /**
     * This path and the three account paths after it begin with a slash, so Retrofit resolves them
     * from the root of the base URL's host and drops any path segment the base URL has. With a
     * base URL ending in /app/, this request goes to /index.php and not to /app/index.php. The map
     * is Map<String, Object>, so Retrofit turns each value into text with its built-in toString
     * conversion: an Integer 5 becomes 5 and a Boolean true becomes true.
     */
    @GET("/index.php?controller=jzbapi&action=regist")
    Observable<ResponseBody> cc_reg(@QueryMap Map<String, Object> map);

    /**
     * Sends the map as query parameters on a GET, so everything the caller puts in travels in the
     * request URL and no request body is built. Calling this method only prepares the request. The
     * request starts when the returned Observable is subscribed to. Subscribing twice sends two
     * separate requests, because the adapter clones the call for each subscriber, and disposing a
     * subscription before the reply arrives cancels its OkHttp call.
     */
    @GET("/index.php?controller=jzbapi&action=login_act")
    Observable<ResponseBody> cc_tel_login(@QueryMap Map<String, Object> map);

    /**
     * Unlike the jzbapi calls around it, this one routes to the theapi controller, so it reaches a
     * different handler although it has the same slash-rooted form. A reply with an HTTP status
     * outside 200 to 299 never reaches onNext. With a bare ResponseBody element type, the RxJava 2
     * adapter emits an HttpException through onError, and a caller that needs the error body must
     * read it from HttpException.response().errorBody().
     */
    @GET("/index.php?controller=theapi&action=mobile_login")
    Observable<ResponseBody> cc_code_login(@QueryMap Map<String, Object> map);

    /**
     * The map's iteration order sets the order of the appended query parameters. A HashMap gives
     * no fixed order, while a LinkedHashMap keeps insertion order. The fixed controller and action
     * always come first because they are written into the path. An empty map is accepted and sends
     * only those two fixed parameters.
     */
    @GET("/index.php?controller=jzbapi&action=password_edit")
    Observable<ResponseBody> cc_find(@QueryMap Map<String, Object> map);

    /**
     * 冷链物流——送冷吧》物流列表
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/zzz_android_app_update/zz_mm_test.php?type=105")
    Observable<ResponseBody> cc_post_data(@FieldMap Map<String, Object> map);
    /**
     * Targets the same path and type=105 as cc_post_data above, but as a GET, so the same map goes
     * into the URL query string instead of a url-encoded form body. Because the path already holds
     * a query string, Retrofit appends the map's entries after type=105 with an ampersand. Nothing
     * in this interface ties the two methods together, so changing the path of one leaves the
     * other as it was.
     */
    @GET("/zzz_android_app_update/zz_mm_test.php?type=105")
    Observable<ResponseBody> cc_post_data222(@QueryMap Map<String, Object> map);
    /**
     * 冷链物流——采购需求》分类列表
     *
     * @param map
     * @return
     */
    @GET("/index.php?controller=index_api&action=secondary_classify&top_classify_id=4")
    Observable<ResponseBody> cc_post_data333(@QueryMap Map<String, Object> map);

    /**
     * 个人中心
     *
     * @param map
     * @return
     */
    @GET("/index.php?controller=theapi&action=userinfo")
    Observable<ResponseBody> cc_get_user_info(@QueryMap Map<String, Object> map);

    /**
     * 个人中心
     *
     * @param map
     * @return
     */
    @GET("/index.php?controller=theapi&action=goods_list")
    Observable<ResponseBody> cc_list_mm(@QueryMap Map<String, Object> map);
    /**
     * 个人中心
     *
     * @param map
     * @return
     */
    @GET("/index.php?controller=theapi&action=goods_list")
    Observable<ResponseBody> cc_list_mm222(@QueryMap Map<String, Object> map);


    /**
     * 获取用户信息
     *
     * @param map
     * @return
     */
    @GET("/index.php?controller=theapi&action=userinfo")
    Observable<ResponseBody> get_user_info(@QueryMap Map<String, Object> map);

    //******************线上商城******************

    /**
     * 获取信息列表
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=viewapi&action=infolist")
    Observable<ResponseBody> GetInfoList(@QueryMap Map<String, Object> map);

    /**
     * 加装饰数据筛选的分类
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=viewapi&action=jzsx")
    Observable<ResponseBody> JiaZhuangScreenClass(@QueryMap Map<String, String> map);

    /**
     * 搜索
     *
     * @param map
     * @return
     */
    @GET("/index.php?controller=viewapi&action=search")
    Observable<ResponseBody> getSearchGoodsList(@QueryMap Map<String, Object> map);


    //******************招聘******************

    /**
     * 精选，最新,
     * 最热的数量
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=viewapi&action=extend")
    Observable<ResponseBody> faBuSubmitGetOutreachClass(@QueryMap Map<String, String> map);

    /*******************************同城服务**************************************/
    @GET("index.php?controller=viewapi&action=workerlist")
    Observable<ResponseBody> getTongChengFuWuInfoList(@QueryMap Map<String, String> map);

    /**
     * Uses the same viewapi controller as the workerlist call above but the separate action
     * workerlist2, so it is a different route even though both take a string map. The ResponseBody
     * it emits is OkHttp's raw stream. It can be read only once, and it must be closed or read to
     * the end, for example with string(), before its connection can go back to the pool.
     */
    @GET("index.php?controller=viewapi&action=workerlist2")
    Observable<ResponseBody> designerList(@QueryMap Map<String, String> map);

    /**
     * 设计师评分
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=viewapi&action=commentDesigner")
    Observable<ResponseBody> pingFenSheJiShi(@QueryMap Map<String, String> map);

    /**
     * 入驻信息
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=viewapi&action=workerinfo")
    Observable<ResponseBody> getShiFuDetails(@QueryMap Map<String, String> map);

    /**
     * 服务评论列表
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=workcomments")
    Observable<ResponseBody> shiFuPingJiaList(@QueryMap Map<String, String> map);

    /**
     * 入驻认证
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=serviceauth")
    Observable<ResponseBody> shiFuAuthentication(@QueryMap Map<String, String> map);

    /**
     * 认证服务类型列表
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=viewapi&action=authtype")
    Observable<ResponseBody> authenticationServiceTypeList(@QueryMap Map<String, String> map);

    /**
     * 是否已认证
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=isauth")
    Observable<ResponseBody> isRenZheng(@QueryMap Map<String, String> map);

    /**
     * 立即下单
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=createorder")
    Observable<ResponseBody> fuWuYuYueSubmit(@QueryMap Map<String, String> map);

    /**
     * 立即支付
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=payorder")
    Observable<ResponseBody> fuWuYuYuePay(@QueryMap Map<String, String> map);

    /**
     * 会员等级
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=userlevel")
    Observable<ResponseBody> getMemberLevel(@QueryMap Map<String, String> map);

    /**
     * 会员升级费用
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=viewapi&action=vipprice")
    Observable<ResponseBody> memberUpgradeCost(@QueryMap Map<String, String> map);

    /**
     * 会员升级支付
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=userupgrade")
    Observable<ResponseBody> memberUpgradePay(@QueryMap Map<String, String> map);


    /*******************************我的**************************************/
    @GET("index.php?controller=viewapi&action=orderlist")
    Observable<ResponseBody> getUserBaoXiuList(@QueryMap Map<String, Object> map);

    /**
     * 删除报修订单
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=del_order")
    Observable<ResponseBody> userBaoXiuOrderDel(@QueryMap Map<String, String> map);

    /**
     * 我的接单列表
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=viewapi&action=myjob")
    Observable<ResponseBody> getUserJieDanList(@QueryMap Map<String, String> map);

    /**
     * 删除接单
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=viewapi&action=delMyJob")
    Observable<ResponseBody> userJieDanDel(@QueryMap Map<String, String> map);

    /**
     * 我的收藏列表
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=myfavorite")
    Observable<ResponseBody> getUserLoveList(@QueryMap Map<String, Object> map);

    /**
     * 我的消息列表
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=message")
    Observable<ResponseBody> getUserMsgList(@QueryMap Map<String, Object> map);

    /**
     * 删除消息
     *
     * @param map
     * @return
     */
    @GET("--")
    Observable<ResponseBody> userMsgDel(@QueryMap Map<String, String> map);

    /**
     * 我的拍摄列表
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=viewapi&action=myvideo")
    Observable<ResponseBody> getUserPaiSheList(@QueryMap Map<String, Object> map);

    /**
     * 删除拍摄视频
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=viewapi&action=del_video")
    Observable<ResponseBody> userPaiSheVideoDel(@QueryMap Map<String, String> map);

    /**
     * 专属客服
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=viewapi&action=kefu")
    Observable<ResponseBody> getUserZhuanShuKeFuData(@QueryMap Map<String, String> map);

    /**
     * 我的押金列表
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=viewapi&action=myshare")
    Observable<ResponseBody> userMyDepositList(@QueryMap Map<String, String> map);

    /**
     * 获取申请预约的费用
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=viewapi&action=frontmoney")
    Observable<ResponseBody> baoXiuApplyForYuYuePayMoneyGet(@QueryMap Map<String, String> map);

    /**
     * 支付--维修进行时间点
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=viewapi&action=timebymoney")
    Observable<ResponseBody> baoXiuPayBaoXiuTimeGet(@QueryMap Map<String, String> map);

    /**
     * 支付--提交
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=settleorder")
    Observable<ResponseBody> baoXiuPaySubmit(@QueryMap Map<String, String> map);

    /**
     * 维修支付
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=settlepayorder")
    Observable<ResponseBody> baoXiuPay(@QueryMap Map<String, String> map);

    /**
     * 报修评价消费者
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=pushcomments")
    Observable<ResponseBody> baoXiuPingJia(@QueryMap Map<String, String> map);

    /**
     * 报修单已提交时, 直接取消订单
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=cancel_order")
    Observable<ResponseBody> cancelBaoXiu(@QueryMap Map<String, String> map);

    /*******************************意见反馈**************************************/
    @GET("index.php?controller=theapi&action=suggestion")
    Observable<ResponseBody> suggestion(@QueryMap Map<String, Integer> map);

    /*******************************视频**************************************/
    /**
     * 收藏此视频
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=fav_video")
    Observable<ResponseBody> smallVideoCollect(@QueryMap Map<String, String> map);

    /**
     * 取消收藏此视频
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=cancel_video")
    Observable<ResponseBody> smallVideoCancelCollect(@QueryMap Map<String, String> map);

    /**
     * 我的收藏此视频
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=favorite_video")
    Observable<ResponseBody> smallVideoCollect_user(@QueryMap Map<String, Object> map);

    /**
     * 视频评论
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=videopl")
    Observable<ResponseBody> videoPingLun(@QueryMap Map<String, Object> map);

    /**
     * 视频评论列表
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=videopl_list")
    Observable<ResponseBody> videoPingLunList(@QueryMap Map<String, Object> map);

    /**
     * 视频点赞
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=videozan")
    Observable<ResponseBody> videoZan(@QueryMap Map<String, String> map);


    /*******************************加装网**************************************/
    @GET("/index.php?controller=newapi&action=bg")
    Observable<ResponseBody> jz2_bianminListTopBgmap(@QueryMap Map<String, String> map);

    /**
     * From here to the end of this block, every path starts with a slash and names the newapi
     * controller. These requests therefore ignore any path in the base URL and go to index.php at
     * the host root, while the unslashed paths elsewhere in this interface keep the base path.
     * Changing the base URL's host moves both kinds of call, but changing only its path moves just
     * the unslashed ones.
     */
    @GET("/index.php?controller=newapi&action=serverp_list")
    Observable<ResponseBody> jz2_serviceprovider_list(@QueryMap Map<String, String> map);


    /**
     * This query string lists action before controller. Retrofit copies the path text literally
     * and does not reorder it, so the URL carries action=quantips first, then controller, then any
     * map entries. The map cannot override either fixed value; an entry with the same key would
     * only add a second copy.
     */
    @GET("/index.php?action=quantips&controller=newapi")
    Observable<ResponseBody> jz2_coupon_reminder(@QueryMap Map<String, String> map);

    /**
     * Written in the same action-first order as the call above. The Observable emits at most one
     * ResponseBody and then completes, or else signals a single error. A subscriber that needs a
     * list must parse it out of the body itself, because nothing here pages, splits or repeats the
     * request.
     */
    @GET("/index.php?action=myquan&controller=newapi")
    Observable<ResponseBody> jz2_mycoupon_list(@QueryMap Map<String, String> map);

    /**
     * Each new subscription sends this request again. A retry operator such as retry(), or
     * resubscribing to the same Observable later, therefore repeats the server call rather than
     * replaying an earlier result. For any request that changes server state, the caller decides
     * whether a repeat is acceptable.
     */
    @GET("/index.php?controller=newapi&action=usequan")
    Observable<ResponseBody> jz2_coupon_use(@QueryMap Map<String, String> map);

    /**
     * The space before the closing parenthesis is source formatting only and does not affect the
     * request. Retrofit parses a method's annotations the first time that method is invoked,
     * unless eager validation is enabled on the builder. A malformed path in this block would
     * therefore surface as an IllegalArgumentException at that first call rather than at compile
     * time.
     */
    @GET("/index.php?controller=newapi&action=banner")
    Observable<ResponseBody> jz2_home_banner(@QueryMap Map<String, String> map );

    /**
     * Retrofit reads the map's entries only when the request is built, and that happens when the
     * Observable is subscribed, not when this method is called. If a caller changes the map after
     * calling the method but before subscribing, the changed contents are what gets sent. Passing
     * one map instance to several methods works the same way, so a later mutation can reach
     * requests that have not started yet.
     */
    @GET("/index.php?controller=newapi&action=serverpType")
    Observable<ResponseBody> jz2_home_menu(@QueryMap Map<String, String> map );

    /**
     * If the map argument itself is null, Retrofit rejects it with an IllegalArgumentException
     * while the request is being built; it does not send a request without parameters. The same
     * happens for a null key or a null value inside the map. In each case the error reaches the
     * subscriber through onError.
     */
    @GET("/index.php?controller=newapi&action=serverp_detail")
    Observable<ResponseBody> jz2_serviceprovider_details(@QueryMap Map<String, String> map );

    /**
     * The map holds String values, so a caller holding an int must convert it first, for example
     * String.valueOf(2) gives "2". The Object-valued maps used by other methods let Retrofit do
     * that conversion with toString. Changing this parameter's type to Map<String, Object> would
     * keep the URL the same for string values.
     */
    @GET("/index.php?controller=newapi&action=morecomment")
    Observable<ResponseBody> jz2_fuwushangdetails_morepinglun(@QueryMap Map<String, String> map );

    /**
     * With the default encoded=false, a value the caller has already percent-encoded is encoded a
     * second time. A value holding %20 goes out as %2520, because the percent sign itself is
     * escaped. Only the maps marked encoded=true on some of the theapi calls above are sent
     * without that extra encoding step.
     */
    @GET("/index.php?controller=newapi&action=moreserver")
    Observable<ResponseBody> jz2_fuwushangdetails_moreproduct(@QueryMap Map<String, String> map );

    /**
     * Returns an Observable directly rather than a Call, so it offers no execute() for a blocking
     * read. A caller that needs the result synchronously can use an RxJava operator such as
     * blockingFirst(), which waits for the single ResponseBody and rethrows the request's failure
     * instead of delivering it to onError.
     */
    @GET("/index.php?controller=newapi&action=chooseProduct")
    Observable<ResponseBody> jz2_serviceproviderDetails_lijiDownorder(@QueryMap Map<String, String> map );

    /**
     * Several quick calls each start their own request, because every subscription runs its own
     * OkHttp call. When the subscriptions run on asynchronous schedulers, the replies can complete
     * in a different order from the one in which they were sent. A caller that shows only the
     * latest count has to drop stale replies itself, for example by switching to the newest
     * request with switchMap.
     */
    @GET("/index.php?controller=newapi&action=cutnum")
    Observable<ResponseBody> jz2_serviceproviderDetails_chanpinnumberChoose(@QueryMap Map<String, String> map );

    /**
     * Every order field comes from the map as a query parameter. Because this is a GET, Retrofit
     * builds no request body and adds no Content-Type header, so the server sees the fields only
     * in the URL. The map's values must all be strings; any structured data has to be flattened by
     * the caller before the call.
     */
    @GET("/index.php?controller=newapi&action=order")
    Observable<ResponseBody> jz2_serviceproviderDetails_createOrder(@QueryMap Map<String, String> map );

    /**
     * Shares the action name orderlist with the viewapi route used by getUserBaoXiuList. Here the
     * controller is newapi and the path is rooted at the host, so the two methods build different
     * URLs. Switching a caller from one method to the other changes the endpoint it reaches, not
     * just the way its parameters are sent.
     */
    @GET("/index.php?controller=newapi&action=orderlist")
    Observable<ResponseBody> jz2_fuwushangorder_list(@QueryMap Map<String, String> map );

    /**
     * The reply comes back unparsed, so any yes-or-no flag has to be read from the body by the
     * caller. The HTTP status says only whether the exchange succeeded at the transport level: a
     * non-2xx status arrives as an HttpException in onError, and a network failure arrives as an
     * IOException.
     */
    @GET("/index.php?controller=newapi&action=isserverp")
    Observable<ResponseBody> jz2_isFuwushang(@QueryMap Map<String, String> map );

    @GET("/index.php?controller=newapi&action=serverp")
    Observable<ResponseBody> jz2_serviceprovider_authentication(@QueryMap Map<String, String> map );

    /**
     * The serverp and serverpstate routes are separate actions, and nothing in this interface
     * orders calls between them. A caller that reads the state after a submission must sequence
     * the two itself. For example, it can start this request inside a flatMap on the first
     * Observable, so that it begins only after the first reply has arrived.
     */
    @GET("/index.php?controller=newapi&action=serverpstate")
    Observable<ResponseBody> jz2_serviceprovider_authenticationState(@QueryMap Map<String, String> map );

    /**
     * Non-ASCII text, such as a product name in Chinese, is UTF-8 encoded and then percent-encoded
     * by OkHttp when placed in the query. A character that takes three bytes in UTF-8 becomes
     * three %XX triplets, nine characters in the URL. Long text fields therefore grow about
     * threefold on the wire.
     */
    @GET("/index.php?controller=newapi&action=publish")
    Observable<ResponseBody> jz2_productadd(@QueryMap Map<String, String> map );

    /**
     * Retrofit builds the URL from the annotation only and never from the Java method name.
     * Renaming jz2_userBindJphshId leaves the request unchanged, while editing the path string
     * changes the route it reaches. The same holds for every method in this interface.
     */
    @GET("/index.php?controller=newapi&action=jiguangbind")
    Observable<ResponseBody> jz2_userBindJphshId(@QueryMap Map<String, String> map );

    /**
     * The method declares no header, path parameter or body. Anything that tells the server whose
     * items to list must therefore arrive as an entry in the map, or be added by whatever client
     * Retrofit is configured with, because this declaration adds nothing beyond controller and
     * action.
     */
    @GET("/index.php?controller=newapi&action=mypublish")
    Observable<ResponseBody> jz2_myproduct(@QueryMap Map<String, String> map );

    /**
     * Sends the removal as a GET whose only inputs are the map entries. If the caller refreshes
     * jz2_myproduct afterwards, it should start that refresh only after this Observable completes,
     * for example with flatMap or concatWith. Two independent subscriptions give no guarantee
     * about which one finishes first.
     */
    @GET("/index.php?controller=newapi&action=delserves")
    Observable<ResponseBody> jz2_productdel(@QueryMap Map<String, String> map );

    /**
     * Each Observable wraps a single HTTP exchange, and its timeouts come from the OkHttpClient
     * behind Retrofit; this declaration sets none. A connect or read timeout surfaces in onError
     * as an IOException such as SocketTimeoutException, not as an empty ResponseBody.
     */
    @GET("/index.php?controller=newapi&action=quanin")
    Observable<ResponseBody> jz2_tuijianticket_explain(@QueryMap Map<String, String> map );


    /**
     * An empty string value is sent as key= with nothing after the equals sign. That differs from
     * leaving the key out of the map, which omits the parameter entirely. A caller that wants to
     * leave a field unset must remove the key, not store an empty string.
     */
    @GET("/index.php?controller=newapi&action=saveinfo")
    Observable<ResponseBody> jz2_serviceprovider_complateinfo(@QueryMap Map<String, String> map );

    /**
     * Same action name as the theapi favorite call behind favoriteGoods, but under the newapi
     * controller and rooted at the host. The leading slash and the controller together make these
     * two different URLs, so replacing one call with the other changes the endpoint.
     */
    @GET("/index.php?controller=newapi&action=favorite")
    Observable<ResponseBody> jz2_serviceprovider_guanzhu(@QueryMap Map<String, String> map );

    /**
     * The action favorite_list also appears under shopapi, in jzsc_goods_lovelist, without a
     * leading slash. Here the controller is newapi and the path is host-rooted, so the two calls
     * differ both in controller and in how the base URL is applied.
     */
    @GET("/index.php?controller=newapi&action=favorite_list")
    Observable<ResponseBody> jz2_myguanzhu_list(@QueryMap Map<String, String> map );

    /**
     * Text placed in the map goes into the query string. With encoded=false, characters such as &,
     * = and # are percent-escaped, so a value like a&b=c stays one parameter value and does not
     * create a second parameter named b.
     */
    @GET("/index.php?controller=newapi&action=comment")
    Observable<ResponseBody> jz2_pinglun(@QueryMap Map<String, String> map );

    /**
     * The space after the opening parenthesis is formatting only. Because the body arrives
     * unparsed, a ResponseBody read by one consumer cannot be read again. If several parts of the
     * code need this reply, parse it once and share the parsed result, not the body.
     */
    @GET("/index.php?controller=newapi&action=chatmas")
    Observable<ResponseBody> jz2_imUserInfoByAppointUserid( @QueryMap Map<String, String> map );

    /**
     * Shares the action name order_detail with jzsc_order_details, which uses shopapi, an
     * Object-valued map and a path without a leading slash. This one accepts only String values
     * and is host-rooted. Moving a caller between the two changes both the endpoint and how its
     * values must be typed.
     */
    @GET("/index.php?controller=newapi&action=order_detail")
    Observable<ResponseBody> jz2_myorder_details( @QueryMap Map<String, String> map );

    /**
     * Every subscription sends one more request. A control that subscribes again on each tap sends
     * one request per tap, and this interface does no deduplication or rate limiting of its own.
     */
    @GET("/index.php?controller=newapi&action=vote")
    Observable<ResponseBody> jz2_fuwushangVote( @QueryMap Map<String, String> map );

    /**
     * The action userorderlist is separate from the orderlist action above. The thread the request
     * runs on depends on the call adapter and on any subscribeOn the caller applies. With the
     * synchronous adapter from RxJava2CallAdapterFactory.create(), the network call runs on
     * whichever thread subscribes.
     */
    @GET("/index.php?controller=newapi&action=userorderlist")
    Observable<ResponseBody> jz2_myorder_list( @QueryMap Map<String, String> map );

    /**
     * The reply, whatever payment data it holds, arrives unparsed. An HttpException or IOException
     * in onError means only that no usable reply reached the client; the request itself may still
     * have arrived at the server before the failure.
     */
    @GET("/index.php?controller=newapi&action=dopay")
    Observable<ResponseBody> jz2_myorder_pay(@QueryMap Map<String, String> map );

    /**
     * The action value orderFinish is camel-case. Retrofit sends the path text exactly as written,
     * so the spelling and letter case in the annotation are precisely what the server receives.
     */
    @GET("/index.php?controller=newapi&action=orderFinish")
    Observable<ResponseBody> jz2_orderComplete(@QueryMap Map<String, String> map );

    /**
     * Cancelling and finishing an order are separate actions under the same controller. Nothing in
     * this interface stops a caller from sending both for the same order, so the caller's own
     * order state has to decide which of the two calls applies.
     */
    @GET("/index.php?controller=newapi&action=orderqx")
    Observable<ResponseBody> jz2_orderCancel(@QueryMap Map<String, String> map );

    /**
     * Retrofit creates one service method per interface method and caches it in the Retrofit
     * instance. The cost of parsing these annotations is therefore paid once per method per
     * Retrofit instance, not on every call, and adding more routes here does not slow down
     * existing ones.
     */
    @GET("/index.php?controller=newapi&action=updown")
    Observable<ResponseBody> jz2_fuwushang_updown_jia(@QueryMap Map<String, String> map );

    /**
     * A null value in the map, for example one left by a location lookup that failed, makes
     * Retrofit throw IllegalArgumentException while building the request. The RxJava adapter
     * catches that exception and delivers it to the subscriber through onError, so no request is
     * sent.
     */
    @GET("/index.php?controller=newapi&action=savecity")
    Observable<ResponseBody> jz2_saveUserLoccityaddressToServer(@QueryMap Map<String, String> map );

    /**
     * The body is returned raw. ResponseBody.string() decodes it with the charset named in the
     * reply's Content-Type header and falls back to UTF-8 when no charset is given, so text comes
     * out correctly only if the header and the bytes agree.
     */
    @GET("/index.php?controller=newapi&action=privacy")
    Observable<ResponseBody> jz2_userPrivacyAgreement(@QueryMap Map<String, String> map );

    /**
     * Separate from the theapi sign_in and get_sign_day routes. This call and signlist below are
     * under newapi with a leading slash, so code that combines the two families talks to two
     * controllers with differently resolved paths.
     */
    @GET("/index.php?controller=newapi&action=sign")
    Observable<ResponseBody> jz2_signin(@QueryMap Map<String, String> map );

    /**
     * The Observable is cold and does not replay. Each observer triggers its own request, so to
     * let several observers share one reply, the caller must apply cache(), replay() or share()
     * before subscribing them.
     */
    @GET("/index.php?controller=newapi&action=signlist")
    Observable<ResponseBody> jz2_signinSituation(@QueryMap Map<String, String> map );

    @GET("/index.php?controller=newapi&action=productType")
    Observable<ResponseBody> jz2_productTypeList(@QueryMap Map<String, String> map );


    /***********************************建之接口 Start ****************************************************/
    /**
     * 个人中心—完善个人信息—头像、昵称、简历、其他信息
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=edituserinfo")
    Observable<ResponseBody> jz_userInfoUpdate(@QueryMap Map<String, String> map);

    /**
     * 个人中心—完善个人简历—查看
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=myresume")
    Observable<ResponseBody> jz_userMyJianLiSee(@QueryMap Map<String, String> map);

    /**
     * 个人中心—完善个人简历—修改保存
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=saveresume")
    Observable<ResponseBody> jz_userMyJianLiUpdate(@QueryMap Map<String, String> map);

    /**
     * 个人中心—实名认证
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=userauth")
    Observable<ResponseBody> jz_userRealNameAuthentication(@QueryMap Map<String, String> map);

    /**
     * 个人中心—招聘信息列表
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=myrecruitment")
    Observable<ResponseBody> jz_userMyZhaoPinList(@QueryMap Map<String, Object> map);

    /**
     * 个人中心—招聘信息—报名信息
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=signuplist")
    Observable<ResponseBody> jz_userMyZhaoPinBaoMingInfoList(@QueryMap Map<String, String> map);

    /**
     * 个人中心—招聘信息—录用
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=employment")
    Observable<ResponseBody> jz_userMyZhaoPinLuYong(@QueryMap Map<String, String> map);

    /**
     * 个人中心—招聘信息—查看简历
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=resumeinfo")
    Observable<ResponseBody> jz_userMyZhaoPinSeeJianLi(@QueryMap Map<String, String> map);

    /**
     * 个人中心—招聘信息—额外押金（就是：完成确认——）
     *
     * @return
     */
    @GET("index.php?action=payoff&controller=theapi")
    Observable<ResponseBody> jz_userMyZhaoPinConfirmComplete(@QueryMap Map<String, String> map);

    /**
     * 个人中心—招聘信息—任务取消
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=refuseemployment")
    Observable<ResponseBody> jz_userMyZhaoPinLuYongNo(@QueryMap Map<String, String> map);

    /**
     * 个人中心—招聘信息—发放工资
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=givewages")
    Observable<ResponseBody> jz_userMyZhaoPinFaFangGongZi(@QueryMap Map<String, String> map);

    /**
     * 个人中心—招聘信息—申请退押金——返回余款——即：招聘方——招聘完成——后
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=tuiyajin")
    Observable<ResponseBody> jz_userMyZhaoPinJianZhiCompleteReturnDeposit(@QueryMap Map<String, String> map);

    /**
     * 个人中心—兼职信息—完成
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=overjob")
    Observable<ResponseBody> jz_userMyJianZhiWanCheng(@QueryMap Map<String, String> map);

    /**
     * 个人中心—我的兼职信息列表
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=myjob")
    Observable<ResponseBody> jz_userMyJianZhiList(@QueryMap Map<String, Object> map);

    /**
     * 个人中心—兼职信息——取消
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=cancel")
    Observable<ResponseBody> jz_userMyJianZhiBaoMingNo(@QueryMap Map<String, String> map);

    /**
     * 个人中心—我的保证金
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=mycredit")
    Observable<ResponseBody> jz_userMyXinYongScore(@QueryMap Map<String, String> map);

    /**
     * 个人中心—我的保证金信息——新
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=creditlog")
    Observable<ResponseBody> jz_userMyXinYongScoreRecord(@QueryMap Map<String, String> map);

    /**
     * 个人中心—我的保证金——说明——新
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=credit")
    Observable<ResponseBody> jz_userMyXinYongScoreShuoMing(@QueryMap Map<String, String> map);

    /**
     * 个人中心—我的保证金记录 ——老
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=creditlog")
    Observable<ResponseBody> jz_userMyXinYongRecord(@QueryMap Map<String, Object> map);

    /**
     * 个人中心—用户返回医保卡样式
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=savecertificate")
    Observable<ResponseBody> jz_userUpHealthCard(@QueryMap Map<String, String> map);

    /**
     * 个人中心—提现——查看银行卡列表
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=banklist")
    Observable<ResponseBody> jz_userTiXianBankList(@QueryMap Map<String, String> map);

    /**
     * 个人中心—投诉
     *
     * @return
     */
    @GET("index.php?controller=conpeopleapi&action=usercomplain")
    Observable<ResponseBody> jz_userFanKui(@QueryMap Map<String, String> map);

    /**
     * 个人中心—变民圈—点赞
     *
     * @return
     */
    @GET("index.php?controller=conpeopleapi&action=thumbup")
    Observable<ResponseBody> jz_homeBianMinZan(@QueryMap Map<String, String> map);

    /**
     * 个人中心—变民圈—删除一条评论
     *
     * @return
     */
    @GET("index.php?controller=conpeopleapi&action=delcomment")
    Observable<ResponseBody> jz_homeBianMinPingLunDel(@QueryMap Map<String, String> map);

    /**
     * 个人中心—变民圈—删除动态
     *
     * @return
     */
    @GET("index.php?controller=conpeopleapi&action=dynamicdel")
    Observable<ResponseBody> jz_homeBianMinDel(@QueryMap Map<String, String> map);

    /**
     * 个人中心—变民圈—评论
     *
     * @return
     */
    @GET("index.php?controller=conpeopleapi&action=commentreplyadd")
    Observable<ResponseBody> jz_homeBianMinAddPingLun(@QueryMap Map<String, String> map);

    /**
     * 个人中心—变民圈—发布
     *
     * @return
     */
    @GET("index.php?controller=conpeopleapi&action=dynamicadd")
    Observable<ResponseBody> jz_homeBianMinFaBu(@QueryMap Map<String, String> map);

    /**
     * 个人中心—招聘分类
     *
     * @return
     */
    @GET("index.php?controller=jzbapi&action=jobtype")
    Observable<ResponseBody> jz_zhaoPinTypeList(@QueryMap Map<String, String> map);

    /**
     * 建之——获取首页轮播图
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=indexad")
    Observable<ResponseBody> jz_getHomeCenterAdvertisement(@QueryMap Map<String, String> map);

    /**
     * 建之——便民圈动态列表
     *
     * @return
     */
    @GET("index.php?controller=conpeopleapi&action=dynamicshow")
    Observable<ResponseBody> jz_homeBianMinList(@QueryMap Map<String, String> map);

    /**
     * 我的兼职发布列表
     *
     * @return
     */
    @GET("index.php?controller=jzbapi&action=my_publish")
    Observable<ResponseBody> jz_myFaBuList(@QueryMap Map<String, String> map);

    /**
     * 我的兼职发布详情
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=jobinfo")
    Observable<ResponseBody> jz_homeJianZhiDetails(@QueryMap Map<String, String> map);

    /**
     * 删除我的兼职发布记录
     *
     * @return
     */
    @GET("index.php?controller=jzbapi&action=del_publish")
    Observable<ResponseBody> jz_homeDelJianZhiFaBu(@QueryMap Map<String, String> map);

    /**
     * 编辑我的兼职发布
     *
     * @return
     */
    @GET("index.php?controller=jzbapi&action=edit_publish")
    Observable<ResponseBody> jz_homeEditFaBu(@QueryMap Map<String, String> map);

    /**
     * 玖之林——推荐——视频列表
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=joblist")
    Observable<ResponseBody> jz_homeJianZhiList(@QueryMap Map<String, Object> map);

    /**
     * 玖之林——推荐——视频列表——筛选
     *
     * @return
     */
    @GET("index.php?controller=conpeopleapi&action=screenjob")
    Observable<ResponseBody> jz_homeJianZhiList_screen(@QueryMap Map<String, Object> map);

    /**
     * 玖之林——推荐——视频——喜爱
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=favjob")
    Observable<ResponseBody> jz_homeJianZhiLove(@QueryMap Map<String, String> map);

    /**
     * 玖之林——我的——我的兼职——喜爱——取消
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=delfavorite")
    Observable<ResponseBody> jz_homeJianZhiLoveNo(@QueryMap Map<String, String> map);

    /**
     * 玖之林——推荐——视频——报名
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=signup")
    Observable<ResponseBody> jz_homeJianZhiSignUp(@QueryMap Map<String, String> map);

    /**
     * 玖之林——推荐——视频——报名——在线支付—支付宝支付
     *
     * @return
     */
    @GET("index.php?controller=theapi&action=rerecharge")
    Observable<ResponseBody> jz_jianZhiFaBuYaJinPay(@QueryMap Map<String, String> map);

    /**
     * 建之——获取发布的兼职分类, 及招聘分类
     *
     * @return
     */
    @GET("index.php?controller=jzbapi&action=jobcate")
    Observable<ResponseBody> jz_jianZhiTypeList(@QueryMap Map<String, String> map);

    /**
     * 升级推荐国码的信息
     *
     * @return
     */
    @GET(" index.php?controller=viewapi&action=jlrls")
    Observable<ResponseBody> fang2JingJiRen(@QueryMap Map<String, String> map);

    /**
     * 查看全部就发布信息
     *
     * @return
     */
    @GET("index.php?controller=viewapi&action=pushlist")
    Observable<ResponseBody> getFaBuInfoList(@QueryMap Map<String, String> map);

    /*****************************************我的钱包 Start****************************************************/
    /**
     * 钱包——查询我的钱包
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=mywallet")
    Observable<ResponseBody> getMyWealthData(@QueryMap Map<String, String> map);

    /*****************************************我的钱包 End****************************************************/

    /*****************************************兑换商品 Start****************************************************/
    /**
     * 查询兑换商品列表
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=costpoint")
    Observable<ResponseBody> getJiFenDuiHuanGoodsList(@QueryMap Map<String, Object> map);


    /**
     * 积分兑换商品
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi3&action=exchangeGoods")
    Observable<ResponseBody> jiFenDuiHuanGoods(@QueryMap Map<String, String> map);

    /**
     * 兑换商品记录
     *
     * @param map
     * @return
     */
    @GET("index.php?controller=theapi&action=exchangelist")
    Observable<ResponseBody> jiFenGoodsDuiHuanRecord(@QueryMap Map<String, Object> map);


    /*****************************************兑换商品 End****************************************************/

    @GET("")
    Observable<ResponseBody> jz2_97575(@QueryMap Map<String, String> map);

    /**
     * This path is relative again, so Retrofit resolves it under the base URL's path like the
     * theapi calls, not at the host root like the newapi block. With a base URL whose path is
     * /app/, it reaches /app/index.php. Retrofit.Builder.baseUrl rejects a base URL that does not
     * end in a slash, which keeps this relative resolution from dropping the last path segment.
     */
    @GET("index.php?controller=viewapi&action=article")
    Observable<ResponseBody> getArticleDetails(@QueryMap Map<String, String> map);
}
