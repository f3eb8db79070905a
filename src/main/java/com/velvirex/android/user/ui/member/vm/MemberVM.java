/*
 * Holds the member-centre state in eight LiveDataWrap holders, each fed by one HTTP request. Each
 * load method sends a request to a MemberConstant path: a GET, or a JSON POST for the exchange. It
 * parses the body on an io thread, switches to the main thread and stores the parsed bean with
 * setData. A failure goes to one of the handler classes in this package, which calls a public
 * static bridge here. The bridge runs the private error method, which stores the code and message
 * in the same holder. getMemberApplications is separate and builds a menu list from config
 * switches without any request.
 */
package com.velvirex.android.user.ui.member.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.config.BaseConfig;
import com.velvirex.android.config.ConfigId;
import com.velvirex.android.user.R;
import com.velvirex.android.user.ui.member.bean.MemberApplicationBean;
import com.velvirex.android.user.ui.member.bean.MemberDoneTaskBean;
import com.velvirex.android.user.ui.member.bean.MemberLevelBean;
import com.velvirex.android.user.ui.member.bean.MemberQiupiaoChangeQiuzuanHistoryiBean;
import com.velvirex.android.user.ui.member.bean.MemberQiupiaoChangeQiuzuanQuanyiBean;
import com.velvirex.android.user.ui.member.bean.MemberQiupiaoChangeQiuzuanResultiBean;
import com.velvirex.android.user.ui.member.bean.MemberQuanRuleAndShuomingBean;
import com.velvirex.android.user.ui.member.bean.MemberQuanYiBean;
import com.velvirex.android.user.ui.member.bean.MemberUnDoneTaskBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import rxhttp.RxHttp;
import rxhttp.wrapper.parse.ResponseListParser;
import rxhttp.wrapper.parse.ResponseParser;

public class MemberVM extends BaseViewModel {
   /**
    * Each holder gets setData from its success callback or setError(code, message) from its error
    * path, and no other code in this class writes to it.
    */
   public LiveDataWrap<List<MemberDoneTaskBean>> doneTasks = new LiveDataWrap<>();
   public LiveDataWrap<MemberUnDoneTaskBean> undoneTask = new LiveDataWrap<>();
   public LiveDataWrap<MemberLevelBean> level = new LiveDataWrap<>();
   public LiveDataWrap<MemberQuanYiBean> privilege = new LiveDataWrap<>();
   public LiveDataWrap<List<MemberQuanRuleAndShuomingBean>> privilegeRules = new LiveDataWrap<>();
   public LiveDataWrap<MemberQiupiaoChangeQiuzuanQuanyiBean> exchangePrivilege = new LiveDataWrap<>();
   public LiveDataWrap<MemberQiupiaoChangeQiuzuanResultiBean> exchangeResult = new LiveDataWrap<>();
   public LiveDataWrap<MemberQiupiaoChangeQiuzuanHistoryiBean> exchangeHistory = new LiveDataWrap<>();

   public MemberVM(@NonNull Application application) {
      super(application);
   }

   public void loadExchangePrivilege() {
      // The empty braces create an anonymous subclass, so the generic argument survives erasure
      // and the parser can read the target type. subscribeOn runs the request on the io scheduler,
      // and observeOn delivers both callbacks on the main thread, so every holder is written from
      // the main thread. The Disposable returned by subscribe is handed to onScopeStart.
      onScopeStart(getRxHttp(RxHttp.get(MemberConstant.withBaseUrl(MemberConstant.exchangePrivilegeDetailPath)))
            .asParser(new ResponseParser<MemberQiupiaoChangeQiuzuanQuanyiBean>() {})
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onExchangePrivilegeLoaded, new ExchangePrivilegeErrorHandler(this))
      );
   }

   /**
    * This is the subscribe target through a method reference. It declares throws Exception to
    * match the RxJava consumer signature, and the other success callbacks follow the same shape.
    */
   private void onExchangePrivilegeLoaded(MemberQiupiaoChangeQiuzuanQuanyiBean bean) throws Exception {
      exchangePrivilege.setData(bean);
   }

   /**
    * This method is private, so ExchangePrivilegeErrorHandler, a separate class, can reach it only
    * through the static handleExchangePrivilegeError bridge below.
    */
   private void onExchangePrivilegeError(ErrorInfo errorInfo) throws Exception {
      exchangePrivilege.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
   }

   public void loadUndoneTasks() {
      onScopeStart(getRxHttp(RxHttp.get(MemberConstant.withBaseUrl(MemberConstant.unfinishedTaskPath)))
            .asParser(new ResponseParser<MemberUnDoneTaskBean>() {})
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onUndoneTaskLoaded, new UndoneTaskErrorHandler(this))
      );
   }

   private void onUndoneTaskLoaded(MemberUnDoneTaskBean bean) throws Exception {
      undoneTask.setData(bean);
   }

   private void onUndoneTaskError(ErrorInfo errorInfo) throws Exception {
      undoneTask.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
   }

   // 兑换
   public void exchangeQiuzuan(int exchangeAmount, int exchangeRate) {
      // postJson sends the two add() values as fields of a JSON body, not as query parameters.
      // asResponse takes a plain Class token because the result type is not generic. Neither value
      // is checked here, so zero or negative amounts are sent as given.
      onScopeStart(getRxHttp(RxHttp.postJson(MemberConstant.withBaseUrl(MemberConstant.exchangePath)))
            .add("exchangeAmount", exchangeAmount)
            .add("exchangeRate", exchangeRate)
            .asResponse(MemberQiupiaoChangeQiuzuanResultiBean.class)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onExchangeResultLoaded, new ExchangeResultErrorHandler(this))
      );
   }

   private void onExchangeResultLoaded(MemberQiupiaoChangeQiuzuanResultiBean bean) throws Exception {
      exchangeResult.setData(bean);
   }

   private void onExchangeResultError(ErrorInfo errorInfo) throws Exception {
      exchangeResult.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
   }

   // 兑换记录
   public void loadExchangeHistory(int pageNum) {
      // pageSize is fixed at 20, and only pageNum comes from the caller. Each page's bean replaces
      // the previous one in exchangeHistory instead of being appended, so any joining of pages is
      // left to the observer.
      onScopeStart(getRxHttp(RxHttp.get(MemberConstant.withBaseUrl(MemberConstant.exchangeHistoryPath)))
            .add("pageNum", pageNum).add("pageSize", 20)
            .asParser(new ResponseParser<MemberQiupiaoChangeQiuzuanHistoryiBean>() {})
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onExchangeHistoryLoaded, new ExchangeHistoryErrorHandler(this))
      );
   }

   private void onExchangeHistoryLoaded(MemberQiupiaoChangeQiuzuanHistoryiBean bean) throws Exception {
      exchangeHistory.setData(bean);
   }

   private void onExchangeHistoryError(ErrorInfo errorInfo) throws Exception {
      exchangeHistory.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
   }

   // 会员权益说明
   public void loadPrivilegeRules() {
      // ResponseListParser yields a List instead of a single bean, and onRulesLoaded stores that
      // list whole in privilegeRules.
      onScopeStart(getRxHttp(RxHttp.get(MemberConstant.withBaseUrl(MemberConstant.privilegeDescriptionPath)))
            .asParser(new ResponseListParser<MemberQuanRuleAndShuomingBean>() {})
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onRulesLoaded, new RuleListErrorHandler(this))
      );
   }

   private void onRulesLoaded(List<MemberQuanRuleAndShuomingBean> list) throws Exception {
      privilegeRules.setData(list);
   }

   private void onRulesError(ErrorInfo errorInfo) throws Exception {
      privilegeRules.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
   }

   // 已完成任务信息
   public void loadDoneTasks() {
      // Uses the same list parsing as loadPrivilegeRules, storing the finished tasks whole in
      // doneTasks.
      onScopeStart(getRxHttp(RxHttp.get(MemberConstant.withBaseUrl(MemberConstant.finishedTaskPath)))
            .asParser(new ResponseListParser<MemberDoneTaskBean>() {})
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onDoneTasksLoaded, new DoneTaskListErrorHandler(this))
      );
   }

   private void onDoneTasksLoaded(List<MemberDoneTaskBean> list) throws Exception {
      doneTasks.setData(list);
   }

   private void onDoneTasksError(ErrorInfo errorInfo) throws Exception {
      doneTasks.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
   }

   // 会员等级
   public void loadLevel() {
      // Without a login the method returns before any request, so level gets neither data nor an
      // error and keeps what it held before.
      if (!LoginManager.isLogin()) {
         return;
      }
      onScopeStart(getRxHttp(RxHttp.get(MemberConstant.withBaseUrl(MemberConstant.levelPath)))
            .asParser(new ResponseParser<MemberLevelBean>() {})
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onLevelLoaded, new LevelErrorHandler(this))
      );
   }

   private void onLevelLoaded(MemberLevelBean bean) throws Exception {
      level.setData(bean);
   }

   private void onLevelError(ErrorInfo errorInfo) throws Exception {
      level.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
   }

   // 会员权益
   public void loadPrivilege() {
      onScopeStart(getRxHttp(RxHttp.get(MemberConstant.withBaseUrl(MemberConstant.privilegePath)))
            .asParser(new ResponseParser<MemberQuanYiBean>() {})
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onPrivilegeLoaded, new PrivilegeErrorHandler(this))
      );
   }

   private void onPrivilegeLoaded(MemberQuanYiBean bean) throws Exception {
      privilege.setData(bean);
   }

   private void onPrivilegeError(ErrorInfo errorInfo) throws Exception {
      privilege.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
   }

   /**
    * Builds a fresh list on each call from config switches only, with no request. Entries keep
    * this fixed order, and any entry whose switch is off is skipped. The first constructor
    * argument runs 0, 4 and 6 to 11, so it is not the list position. For example, with only
    * activityCenter and myAnchor enabled, the result holds two entries carrying 4 and 9 at
    * positions 0 and 1. With every switch off it returns an empty list, never null.
    */
   public List<MemberApplicationBean> getMemberApplications() {
      List<MemberApplicationBean> list = new ArrayList<>();
      if (BaseConfig.isEnabled(ConfigId.myMember())) list.add(new MemberApplicationBean(0, R.drawable.edz, "我的会员"));
      if (BaseConfig.isEnabled(ConfigId.activityCenter())) list.add(new MemberApplicationBean(4, R.drawable.eb0,"活动中心"));// 活动中心
      if (BaseConfig.isEnabled(ConfigId.hornHistory())) list.add(new MemberApplicationBean(6, R.drawable.eba,"喇叭历史"));// 喇叭历史
      if (BaseConfig.isEnabled(ConfigId.wealthLevel())) list.add(new MemberApplicationBean(7, R.drawable.eb5,"财富等级"));// 财富等级
      if (BaseConfig.isEnabled(ConfigId.commonQuestion())) list.add(new MemberApplicationBean(8, R.drawable.eb7,"常见问题"));// 常见问题
      if (BaseConfig.isEnabled(ConfigId.myAnchor())) list.add(new MemberApplicationBean(9, R.drawable.exz,"我的主播"));
      if (BaseConfig.isEnabled(ConfigId.myAppointment())) list.add(new MemberApplicationBean(10,R.drawable.exc,"我的预约"));
      if (BaseConfig.isEnabled(ConfigId.myYouliao())) list.add(new MemberApplicationBean(11,R.drawable.exn,"我的有料"));
      return list;
   }

   /**
    * Public static bridges let the handler classes, which sit outside MemberVM, call the private
    * error methods. The try/catch rethrows the declared checked Exception unchecked, so the bridge
    * declares nothing. All eight bridges below share this shape.
    */
   public static void handleExchangeResultError(MemberVM viewModel, ErrorInfo errorInfo) {
      try {
         viewModel.onExchangeResultError(errorInfo);
      } catch (Throwable thrown) {
         // sneakyThrow never returns. The throw keyword here only satisfies the compiler's flow
         // analysis, and the exception that actually propagates is the one caught.
         throw sneakyThrow(thrown);
      }
   }

   public static void handleExchangePrivilegeError(MemberVM viewModel, ErrorInfo errorInfo) {
      try {
         viewModel.onExchangePrivilegeError(errorInfo);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static void handleLevelError(MemberVM viewModel, ErrorInfo errorInfo) {
      try {
         viewModel.onLevelError(errorInfo);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static void handleRulesError(MemberVM viewModel, ErrorInfo errorInfo) {
      try {
         viewModel.onRulesError(errorInfo);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static void handlePrivilegeError(MemberVM viewModel, ErrorInfo errorInfo) {
      try {
         viewModel.onPrivilegeError(errorInfo);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static void handleUndoneTaskError(MemberVM viewModel, ErrorInfo errorInfo) {
      try {
         viewModel.onUndoneTaskError(errorInfo);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static void handleExchangeHistoryError(MemberVM viewModel, ErrorInfo errorInfo) {
      try {
         viewModel.onExchangeHistoryError(errorInfo);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static void handleDoneTasksError(MemberVM viewModel, ErrorInfo errorInfo) {
      try {
         viewModel.onDoneTasksError(errorInfo);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows the callback's exception unchanged without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // At the call site T is inferred as RuntimeException, so no checked exception has to be
      // declared. The cast is erased at runtime, so the caught object itself is thrown.
      throw (T) thrown;
   }
}
