/*
 * Loads currency rows from CurrencyDb into parallel static tables, then converts, formats and
 * labels amounts from them. buildCurrencyList must run first: depending on mode it fills row 0 of
 * the flag-number, rate, name, symbol, label and change tables, with one position per entry of the
 * returned code list. That same index then serves the spinner and every getter. Rates are units
 * per USD, so convertFromUsd multiplies and convertToUsd divides. The base currency comes from the
 * "mycurrency" preference and is placed first, followed by USD, in the region and major-currency
 * lists. A new call rebuilds row 0, so positions from an earlier list may no longer match.
 */
package app.currency;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import java.text.DecimalFormat;
import java.util.Locale;

import kr.teltevex.unit.CurrencyDb;
import kr.teltevex.unit.R;

/**
 * Utility class for currency conversion, formatting, and initial data loading.
 * 환율 데이터 로딩, 금액 변환, 표시 이름 생성을 담당한다.
 */
public abstract class CurrencyUtils
{
  public static final int DEFAULT_INDEX = 0;

  // 기본 목록에 표시되는 주요 통화
  private static final String[] currencyCodes =
  {
    "USD", "EUR", "JPY", "GBP", "CHF", "AUD", "CAD"
  };

  // 통화 탭 preference 키 (pref_currency0 ~ pref_currency9)
  private static final String[] prefKeys =
  {
    "pref_currency0", "pref_currency1",
    "pref_currency2", "pref_currency3",
    "pref_currency4", "pref_currency5",
    "pref_currency6", "pref_currency7",
    "pref_currency8", "pref_currency9"
  };

  /**
   * Parallel tables indexed as [row][position]; only row 0 is read or written in this class.
   * Position i of row 0 describes entry i of the list last returned by buildCurrencyList. Each row
   * has 123 slots, so a longer list does not fit; labels[0] alone is replaced by an array sized to
   * the list.
   */
  private static final int[][] flagIndexes = new int[4][123];
  private static final double[][] rates = new double[4][123];
  private static final String[][] symbols = new String[4][123];
  private static final String[][] names = new String[4][123];
  private static final String[][] labels = new String[4][123];
  private static final String[][] changes = new String[4][123];

  // 현재 선택된 통화의 배열 인덱스
  private static int selectedIndex = 0;

  /**
   * Flag drawables ordered by the flag number stored in the database; position 22 holds flag_usd,
   * which is why the USD fallback entries below store 22.
   */
  private static final int[] flagResIds =
  {
    R.drawable.flag_eur, R.drawable.flag_gbp, R.drawable.flag_chf, R.drawable.flag_rub,
    R.drawable.flag_pln, R.drawable.flag_nok, R.drawable.flag_sek, R.drawable.flag_dkk,
    R.drawable.flag_czk, R.drawable.flag_huf, R.drawable.flag_ron, R.drawable.flag_isk,
    R.drawable.flag_uah, R.drawable.flag_hrk, R.drawable.flag_rsd, R.drawable.flag_bgn,
    R.drawable.flag_byn, R.drawable.flag_bam, R.drawable.flag_mkd, R.drawable.flag_all,
    R.drawable.flag_gel, R.drawable.flag_mdl, R.drawable.flag_usd, R.drawable.flag_cad,
    R.drawable.flag_mxn, R.drawable.flag_dop, R.drawable.flag_pab, R.drawable.flag_crc,
    R.drawable.flag_cup, R.drawable.flag_hnl, R.drawable.flag_nio, R.drawable.flag_jmd,
    R.drawable.flag_bbd, R.drawable.flag_htg, R.drawable.flag_xcd, R.drawable.flag_brl,
    R.drawable.flag_ars, R.drawable.flag_clp, R.drawable.flag_cop, R.drawable.flag_pen,
    R.drawable.flag_ved, R.drawable.flag_uyu, R.drawable.flag_gtq, R.drawable.flag_bob,
    R.drawable.flag_pyg, R.drawable.flag_ttd, R.drawable.flag_gyd, R.drawable.flag_awg,
    R.drawable.flag_jpy, R.drawable.flag_inr, R.drawable.flag_krw, R.drawable.flag_cny,
    R.drawable.flag_hkd, R.drawable.flag_twd, R.drawable.flag_sgd, R.drawable.flag_mop,
    R.drawable.flag_thb, R.drawable.flag_idr, R.drawable.flag_myr, R.drawable.flag_php,
    R.drawable.flag_vnd, R.drawable.flag_bnd, R.drawable.flag_bdt, R.drawable.flag_pkr,
    R.drawable.flag_kzt, R.drawable.flag_uzs, R.drawable.flag_kgs, R.drawable.flag_tjs,
    R.drawable.flag_npr, R.drawable.flag_mnt, R.drawable.flag_mmk, R.drawable.flag_khr,
    R.drawable.flag_lak, R.drawable.flag_lkr, R.drawable.flag_mvr, R.drawable.flag_aed,
    R.drawable.flag_sar, R.drawable.flag_irr, R.drawable.flag_iqd, R.drawable.flag_try,
    R.drawable.flag_ils, R.drawable.flag_qar, R.drawable.flag_kwd, R.drawable.flag_syp,
    R.drawable.flag_jod, R.drawable.flag_yer, R.drawable.flag_omr, R.drawable.flag_lbp,
    R.drawable.flag_bhd, R.drawable.flag_afn, R.drawable.flag_azn, R.drawable.flag_amd,
    R.drawable.flag_zar, R.drawable.flag_ngn, R.drawable.flag_egp, R.drawable.flag_mad,
    R.drawable.flag_dzd, R.drawable.flag_tnd, R.drawable.flag_kes, R.drawable.flag_tzs,
    R.drawable.flag_aoa, R.drawable.flag_mur, R.drawable.flag_nad, R.drawable.flag_zmw,
    R.drawable.flag_scr, R.drawable.flag_ghs, R.drawable.flag_lyd, R.drawable.flag_etb,
    R.drawable.flag_ugx, R.drawable.flag_bwp, R.drawable.flag_mga, R.drawable.flag_mwk,
    R.drawable.flag_mzn, R.drawable.flag_gmd, R.drawable.flag_xaf, R.drawable.flag_xof,
    R.drawable.flag_aud, R.drawable.flag_nzd, R.drawable.flag_fjd, R.drawable.flag_pgk,
    R.drawable.flag_xpf, R.drawable.flag_btc, R.drawable.flag_xau
  };

  /** 변동률 포맷: "+1.234％" 또는 "-0.567％" */
  private static String formatChange(double newRate, double oldRate)
  {
    // Example: newRate 1.1 and oldRate 1.0 give diff 0.1 and pct 10, returned as "+10.000％". A
    // fall to 0.9 gives "-10.000％" because the format supplies the minus sign, and an equal rate
    // gives "0.000％". An oldRate of 0 makes pct infinite or NaN rather than a finite percentage.
    double diff = newRate - oldRate;
    String sign = (diff > 0) ? "+" : "";
    double pct = diff / oldRate * 100;
    DecimalFormat fmt = new DecimalFormat("0.000");
    return sign + fmt.format(pct) + "％";
  }

  /** USD 기준 금액을 해당 통화로 변환 */
  public static double convertFromUsd(double amount, int index)
  {
    // Example: 10 USD at a rate of 1300 gives 13000. A zero amount returns 0 without reading the
    // table, so any index is accepted in that case.
    if ( amount != 0 ) return amount * rates[0][index];
    return 0;
  }

  public static String getName(int index)
  {
    // Reads row 0, so the index must be a position in the list from the latest buildCurrencyList
    // call.
    return names[0][index];
  }

  /**
   * 통화 배열 인덱스를 국기 drawable 리소스 ID로 변환한다.
   * 간접 참조: currencyIndex -> flagIndexes -> flagResIds
   */
  public static int getFlagResId(int index)
  {
    // Example: the USD fallback stores flag number 22, which picks flagResIds[22], flag_usd.
    int flagIdx = flagIndexes[0][index];
    return flagResIds[flagIdx];
  }

  /**
   * 통화 이름, 기호와 USD 대비 환율을 문자열로 반환한다.
   * 형식: "이름 (기호)" + 구분자 + "코드/USD=환율"
   */
  public static String getCurrencyInfo(int index, String name)
  {
    // Uses the by-code query, whose columns are 1 rate, 2 name and 3 symbol. Here index is not a
    // list position; it is passed to formatAmount as the separator mode. Example: a row Euro, €,
    // 0.9 for "EUR" with index 0 yields "Euro (€)", the list separator, then "EUR/USD=0.90".
    Cursor cursor = CurrencyDb.queryByName(name);
    // Stays empty when the cursor is null, has no row, or the read throws IllegalStateException.
    String s = "";
    if ( cursor != null )
    {
      try {
        if ( cursor.moveToFirst() )
          s = cursor.getString(2) + " (" + cursor.getString(3) + ")"
              + CurrencyDb.getListSeparator() + name + "/USD=" + formatAmount(cursor.getDouble(1), index);
        cursor.close();
      } catch (IllegalStateException e) {
        e.printStackTrace();
      }
    }
    return s;
  }

  /**
   * 환율 데이터를 로딩하고 통화 코드 배열을 반환한다.
   * labels, changes, flagIndexes, rates, symbols, names 등 모든 정적 배열을 여기서 채운다.
   * @param activity preference를 읽을 Activity
   * @param mode 1=전체 통화, 2=탭에 등록된 통화, 3 이상=지역별 통화, 그 외=주요 통화
   * @return 통화 코드 배열 (UI 스피너에 표시), activity가 null이면 null
   */
  public static String[] buildCurrencyList(FragmentActivity activity, int mode)
  {
    // Returns before touching preferences or tables, so row 0 stays as the previous call left it.
    if ( activity == null ) return null;
    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);

    // Both preferences are stored as strings; a value that is not a decimal integer makes parseInt
    // throw NumberFormatException, which this method does not catch. 22 is the number the code
    // treats as USD.
    int setCurrencyNum = Integer.parseInt(pref.getString("mycurrency", "22"));
    int myRegionNum = Integer.parseInt(pref.getString("myregion", "5"));

    // 사용자가 선택한 기준 통화의 정보 로딩 (읽지 못한 값은 USD 기본값 유지)
    String setCurrencyName = "USD";
    // These defaults survive only when neither query below returns a row.
    String setCurrencySymbol = "$";
    String setCurrencyDescription = "United States Dollar";
    double setCurrencyRate = 1;
    double setCurrencyRateBefore = 1;
    Cursor cursor;
    try {
      // 기준 통화가 USD(22)이면 0번 항목의 환율을 먼저 읽는다
      if ( setCurrencyNum == 22 )
      {
        // For a USD base, number 0's rate and previous rate are read first, so they stay in effect
        // when number 22 has no row.
        cursor = CurrencyDb.queryByNum(0);
        if ( cursor != null )
        {
          if ( cursor.moveToFirst() )
          {
            setCurrencyRate = cursor.getDouble(0);
            setCurrencyRateBefore = cursor.getDouble(5);
            formatDifference(setCurrencyRate, setCurrencyRateBefore);
          }
          cursor.close();
        }
      }
      // Column order for this query is 0 rate, 1 code, 2 name, 3 symbol, 4 region number,
      // 5 previous rate.
      cursor = CurrencyDb.queryByNum(setCurrencyNum);
      if ( cursor != null )
      {
        if ( cursor.moveToFirst() )
        {
          setCurrencyRate = cursor.getDouble(0);
          setCurrencyName = cursor.getString(1);
          setCurrencyDescription = cursor.getString(2);
          setCurrencySymbol = cursor.getString(3);
          // The region preference is replaced by the base currency's own region whenever its row
          // is found, and that region later decides the region-list offset.
          myRegionNum = cursor.getInt(4);
          setCurrencyRateBefore = cursor.getDouble(5);
          if ( !setCurrencyName.equals("USD") )
            formatDifference(setCurrencyRate, setCurrencyRateBefore);
        }
        cursor.close();
      }
    } catch (IllegalStateException e) {
      // A failed read keeps whatever was assigned before the exception, so the base-currency
      // fields can mix database values with USD defaults.
      e.printStackTrace();
    }

    // ========== MODE 1: 전체 통화 목록 ==========
    if ( mode == 1 )
    {
      // Columns are 0 flag number, 1 code, 2 rate, 3 name, 4 symbol and 5 previous rate, the same
      // order queryByRegion uses below.
      cursor = CurrencyDb.queryAllCurrencies();
      if ( cursor != null )
      {
        try {
          int count = cursor.getCount();
          boolean hasData = cursor.moveToFirst();
          if ( count > 0 && hasData )
          {
            String[] list = new String[count];
            labels[0] = new String[count];
            for ( int i = 0; i < count; i++ )
            {
              flagIndexes[0][i] = cursor.getInt(0);
              list[i] = cursor.getString(1);
              rates[0][i] = cursor.getDouble(2);
              names[0][i] = cursor.getString(3);
              symbols[0][i] = cursor.getString(4);
              labels[0][i] = list[i] + " - " + names[0][i];
              changes[0][i] = (list[i].equals("USD")) ? "-" : formatChange(cursor.getDouble(2), cursor.getDouble(5));
              // Only this mode updates selectedIndex; the other modes leave the value from an
              // earlier call, or 0.
              if ( setCurrencyName.equals(list[i]) ) selectedIndex = i;
              cursor.moveToNext();
            }
            cursor.close();
            for ( int i = 0; i < count; i++ )
            {
              // Missing codes and zero rates become USD entries, so convertToUsd never divides by
              // a zero rate at these positions.
              if ( list[i] == null || rates[0][i] == 0 )
              {
                list[i] = "USD";
                flagIndexes[0][i] = 22;
                rates[0][i] = 1;
                names[0][i] = "United States Dollar";
                symbols[0][i] = "$";
                labels[0][i] = list[i] + " - " + names[0][i];
                changes[0][i] = "-";
              }
            }
            return list;
          }
          // An empty result falls through: mode 1 matches neither branch below, so the
          // major-currency list is built instead.
          cursor.close();
        } catch (IllegalStateException | SQLiteDatabaseCorruptException e) {
          e.printStackTrace();
        }
      }
    }
    // ========== MODE 2: 탭에 등록된 통화 목록 ==========
    else if ( mode == 2 )
    {
      // 첫 번째 빈 슬롯("tab_void")의 위치가 등록된 통화 수가 된다.
      int setCurrencyCount = 10;
      // The scan runs from the last key down, so the final assignment is the lowest empty slot.
      // Example: with slots 0-2 set and slots 3 and 7 empty, the count is 3, and slots after the
      // first gap are ignored. If no slot is empty, the count stays 10.
      for ( int i = prefKeys.length - 1; i >= 0; i-- )
        if ( pref.getString(prefKeys[i], "tab_void").equals("tab_void") ) setCurrencyCount = i;
      // A count of 0 still allocates one slot, which is filled with the base currency.
      String[] tabCurrencies = new String[setCurrencyCount <= 0 ? 1 : setCurrencyCount];
      labels[0] = new String[setCurrencyCount <= 0 ? 1 : setCurrencyCount];
      // 등록된 통화가 없으면 기준 통화를 슬롯 0에 배치
      if ( setCurrencyCount == 0 )
      {
        tabCurrencies[0] = setCurrencyName;
        flagIndexes[0][0] = setCurrencyNum;
        rates[0][0] = setCurrencyRate;
        names[0][0] = setCurrencyDescription;
        symbols[0][0] = setCurrencySymbol;
        labels[0][0] = tabCurrencies[0] + " - " + names[0][0];
        changes[0][0] = (tabCurrencies[0].equals("USD")) ? "-" : formatChange(setCurrencyRate, setCurrencyRateBefore);
      }
      // 저장된 통화 코드로 DB 조회
      else
      {
        for ( int i = 0; i < setCurrencyCount; i++ )
          tabCurrencies[i] = pref.getString(prefKeys[i], "USD");
        for ( int i = 0; i < setCurrencyCount; i++ )
        {
          // By-code columns are 0 flag number, 1 rate, 2 name, 3 symbol and 4 previous rate. When
          // a code has no row, position i keeps what an earlier call left there and its label
          // stays null, which makes getLabels return null. This mode has no USD fill pass.
          cursor = CurrencyDb.queryByName(tabCurrencies[i]);
          if ( cursor != null )
          {
            try {
              if ( cursor.moveToFirst() )
              {
                flagIndexes[0][i] = cursor.getInt(0);
                rates[0][i] = cursor.getDouble(1);
                names[0][i] = cursor.getString(2);
                symbols[0][i] = cursor.getString(3);
                labels[0][i] = tabCurrencies[i] + " - " + names[0][i];
                changes[0][i] = (tabCurrencies[i].equals("USD")) ? "-" : formatChange(cursor.getDouble(1), cursor.getDouble(4));
              }
              cursor.close();
            } catch (IllegalStateException e) {
              e.printStackTrace();
            }
          }
        }
      }
      // Mode 2 always returns here, even when every lookup failed.
      return tabCurrencies;
    }
    // ========== MODE 3+: 지역별 통화 목록 ==========
    if ( mode >= 3 )
    {
      // The region number passed to the query is mode itself.
      cursor = CurrencyDb.queryByRegion(mode);
      if ( cursor != null )
      {
        try {
          int count = cursor.getCount();
          boolean hasData = cursor.moveToFirst();
          // 기준 통화와 USD를 배열 맨 앞에 몇 칸 추가할지 결정
          int offset = (myRegionNum == 5 && mode == 5) ? 0 : ((mode == 5 || mode == myRegionNum) ? 1 : (setCurrencyName.equals("USD") ? 1 : 2));
          if ( hasData )
          {
            String[] list = new String[count + offset];
            labels[0] = new String[count + offset];
            // 비USD 기준 통화일 때 USD를 슬롯 1에 배치
            if ( !setCurrencyName.equals("USD") )
            {
              list[0] = setCurrencyName;
              flagIndexes[0][0] = setCurrencyNum;
              rates[0][0] = setCurrencyRate;
              names[0][0] = setCurrencyDescription;
              symbols[0][0] = setCurrencySymbol;
              labels[0][0] = list[0] + " - " + names[0][0];
              changes[0][0] = formatChange(setCurrencyRate, setCurrencyRateBefore);
              list[1] = "USD";
              flagIndexes[0][1] = 22;
              rates[0][1] = 1;
              names[0][1] = "United States Dollar";
              symbols[0][1] = "$";
              labels[0][1] = list[1] + " - " + names[0][1];
              changes[0][1] = "-";
            }
            else
            {
              list[0] = "USD";
              flagIndexes[0][0] = 22;
              rates[0][0] = 1;
              names[0][0] = "United States Dollar";
              symbols[0][0] = "$";
              labels[0][0] = list[0] + " - " + names[0][0];
              changes[0][0] = "-";
            }
            // 지역 모드가 기준 통화 지역과 같은 경우 기준 통화가 목록에서 건너뛰어지므로 offset 조정
            if ( mode == myRegionNum ) offset++;
            // 해당 지역의 통화 목록 로딩
            for ( int i = 0; i < count; i++ )
            {
              // A USD row is skipped without changing offset, so its slot stays null until the
              // fill pass below.
              try {
                // 기준 통화와 USD는 이미 앞에 있으므로 건너뜀
                if ( cursor.getString(1).equals(setCurrencyName) ) offset--;
                else if ( !cursor.getString(1).equals("USD") ) {
                  flagIndexes[0][i + offset] = cursor.getInt(0);
                  list[i + offset] = cursor.getString(1);
                  rates[0][i + offset] = cursor.getDouble(2);
                  names[0][i + offset] = cursor.getString(3);
                  symbols[0][i + offset] = cursor.getString(4);
                  labels[0][i + offset] = list[i + offset] + " - " + names[0][i + offset];
                  changes[0][i + offset] = formatChange(cursor.getDouble(2), cursor.getDouble(5));
                }
              } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
                // An index past the array ends loading; unread rows are dropped, and the cursor is
                // still closed after the loop.
                break;
              }
              cursor.moveToNext();
            }
            cursor.close();
            // 빈 슬롯이나 환율이 0인 항목은 USD로 채움
            for ( int i = 0; i < list.length; i++ )
            {
              if ( list[i] == null || rates[0][i] == 0 )
              {
                list[i] = "USD";
                flagIndexes[0][i] = 22;
                rates[0][i] = 1;
                names[0][i] = "United States Dollar";
                symbols[0][i] = "$";
                labels[0][i] = list[i] + " - " + names[0][i];
                changes[0][i] = "-";
              }
            }
            return list;
          }
          // A region with no rows also falls through to the major-currency list below.
          cursor.close();
        } catch (IllegalStateException | SQLiteDatabaseCorruptException e) {
          e.printStackTrace();
        }
      }
    }
    // ========== Default: 주요 통화 목록 (currencyCodes 배열 기반) ==========
    boolean inList = false;
    // currencyCodes must start with USD: slot 0, and slot 1 for a non-USD base, are filled by
    // hand, and the loading loop starts at code 1.
    for ( int i = 0; i < currencyCodes.length; i++ )
    {
      if ( currencyCodes[i].equals(setCurrencyName) )
      {
        inList = true;
        break;
      }
    }
    // 목록 밖의 비USD 기준 통화는 한 칸을 더 쓰고,
    // 목록 안의 비USD 기준 통화는 그 통화 차례가 올 때까지 한 칸 밀린다
    int availableIndex = 0, setCurrencyIndex = 0;
    // Example: base JPY, which is in the list, gives length 7 with JPY at 0, USD at 1 and EUR
    // pushed to 2; from GBP on, codes sit at their own index. Base KRW, which is not in the list,
    // gives length 8, with every code shifted by one and CAD ending at 7. A USD base gives length
    // 7 in list order.
    if ( !setCurrencyName.equals("USD") )
    {
      if ( inList ) setCurrencyIndex = 1;
      else availableIndex = 1;
    }
    String[] list = new String[currencyCodes.length + availableIndex];
    labels[0] = new String[currencyCodes.length + availableIndex];
    // 비USD 기준 통화면 USD를 슬롯 1에 배치
    if ( !setCurrencyName.equals("USD") )
    {
      list[0] = setCurrencyName;
      flagIndexes[0][0] = setCurrencyNum;
      rates[0][0] = setCurrencyRate;
      names[0][0] = setCurrencyDescription;
      symbols[0][0] = setCurrencySymbol;
      labels[0][0] = list[0] + " - " + names[0][0];
      changes[0][0] = formatChange(setCurrencyRate, setCurrencyRateBefore);
      list[1] = "USD";
      flagIndexes[0][1] = 22;
      rates[0][1] = 1;
      names[0][1] = "United States Dollar";
      symbols[0][1] = "$";
      labels[0][1] = list[1] + " - " + names[0][1];
      changes[0][1] = "-";
    }
    else
    {
      list[0] = "USD";
      flagIndexes[0][0] = 22;
      rates[0][0] = 1;
      names[0][0] = "United States Dollar";
      symbols[0][0] = "$";
      labels[0][0] = list[0] + " - " + names[0][0];
      changes[0][0] = "-";
    }
    // USD와 기준 통화 외의 주요 통화를 순서대로 로딩 (index 1부터)
    for ( int i = 1; i < currencyCodes.length; i++ )
    {
      cursor = CurrencyDb.queryByName(currencyCodes[i]);
      if ( cursor != null )
      {
        try {
          boolean found = cursor.moveToFirst();
          if ( inList && setCurrencyName.equals(currencyCodes[i]) )
          {
            // Reaching the base code removes the one-slot shift for the codes after it, since the
            // base already occupies slot 0.
            setCurrencyIndex = 0;
          }
          else if ( found )
          {
            // Columns follow the by-code order used in mode 2; a code with no row leaves its slot
            // null for the fill pass.
            flagIndexes[0][i + setCurrencyIndex + availableIndex] = cursor.getInt(0);
            list[i + setCurrencyIndex + availableIndex] = currencyCodes[i];
            rates[0][i + setCurrencyIndex + availableIndex] = cursor.getDouble(1);
            names[0][i + setCurrencyIndex + availableIndex] = cursor.getString(2);
            symbols[0][i + setCurrencyIndex + availableIndex] = cursor.getString(3);
            labels[0][i + setCurrencyIndex + availableIndex] = list[i + setCurrencyIndex + availableIndex] + " - " + names[0][i + setCurrencyIndex + availableIndex];
            changes[0][i + setCurrencyIndex + availableIndex] = formatChange(cursor.getDouble(1), cursor.getDouble(4));
          }
          cursor.close();
        } catch (IllegalStateException e) {
          e.printStackTrace();
        }
      }
    }
    // Fills gaps and zero rates with USD, including the slot left by a code with no row.
    for ( int i = 0; i < list.length; i++ )
    {
      if ( list[i] == null || rates[0][i] == 0 )
      {
        list[i] = "USD";
        flagIndexes[0][i] = 22;
        rates[0][i] = 1;
        names[0][i] = "United States Dollar";
        symbols[0][i] = "$";
        labels[0][i] = list[i] + " - " + names[0][i];
        changes[0][i] = "-";
      }
    }
    return list;
  }

  /** 환율 표시에 적합한 소수점 자릿수로 차이를 포맷한다. 결과는 사용되지 않는다. */
  private static void formatDifference(double newRate, double oldRate)
  {
    double diff = newRate - oldRate;
    String mark;
    String s;
    // Decimal places and the smallest change worth a marker depend on the rate's size. Below 2 it
    // uses three places with a 0.0002 threshold; below 2000, two places; below 5000, one place
    // with grouping; otherwise whole numbers with grouping. Zero and negative rates fall into the
    // second branch, because the first needs newRate above 0.
    if ( newRate > 0 && newRate < 2 )
    {
      DecimalFormat df = new DecimalFormat("0.000");
      s = df.format(newRate);
      // Example: newRate 1.25 and oldRate 1.2 format s as 1.250 and append the rise marker and
      // 0.050; the percentage below is +4.17％.
      if ( Math.abs(diff) < 0.0002 ) mark = "";
      else if ( diff > 0 ) mark = "\u25b3";
      else mark = "\u25bd";
      df = new DecimalFormat("0.000");
      mark += df.format(Math.abs(diff));
    }
    else if ( newRate < 2000 )
    {
      DecimalFormat df = new DecimalFormat("0.00");
      s = df.format(newRate);
      if ( Math.abs(diff) < 0.002 ) mark = "";
      else if ( diff > 0 ) mark = "\u25b3";
      else mark = "\u25bd";
      df = new DecimalFormat("0.00");
      mark += df.format(Math.abs(diff));
    }
    else if ( newRate < 5000 )
    {
      // The pattern keeps at least four integer digits, so 2500 becomes 2,500.0.
      DecimalFormat df = new DecimalFormat("0,000.0");
      s = df.format(newRate);
      if ( Math.abs(diff) < 0.02 ) mark = "";
      else if ( diff > 0 ) mark = "\u25b3";
      else mark = "\u25bd";
      df = new DecimalFormat("0.0");
      mark += df.format(Math.abs(diff));
    }
    else
    {
      DecimalFormat df = new DecimalFormat("0,000");
      s = df.format(newRate);
      if ( Math.abs(diff) < 0.2 ) mark = "";
      else if ( diff > 0 ) mark = "\u25b3";
      else mark = "\u25bd";
      df = new DecimalFormat("0");
      mark += df.format(Math.abs(diff));
    }
    String sign = (diff > 0) ? "+" : "";
    // Uses two decimal places, one fewer than formatChange.
    double pct = diff / oldRate * 100;
    DecimalFormat fmt = new DecimalFormat("0.00");
    String s2 = sign + fmt.format(pct) + "％";
  }

  /**
   * 금액을 "#,##0.00" 형식으로 포맷한다. mode로 구분 기호를 정한다.
   * 0=기본 로케일, 1=천 단위 공백 + 쉼표 소수점, 2=천 단위 공백, 3=천 단위 점 + 쉼표 소수점
   */
  public static String formatAmount(double amount, int mode)
  {
    Locale locale = Locale.getDefault();
    // Switching the default locale to US before creating the DecimalFormat fixes the symbols as
    // comma grouping and dot decimals, which the replacements below rely on. Mode 0 and negative
    // modes keep the device locale's symbols.
    if ( mode > 0 ) Locale.setDefault(Locale.US);
    DecimalFormat dec = new DecimalFormat("#,##0.00");
    String s = dec.format(amount);
    // Example for 1234567.891: US gives 1,234,567.89; mode 1 gives 1 234 567,89; mode 2 gives 1
    // 234 567.89; mode 3 gives 1.234.567,89. Modes above 3 keep the US form.
    switch ( mode )
    {
      // 천 단위 공백, 쉼표 소수점
      case 1:
        s = s.replace(",", " ").replace(".", ",");
        break;
      // 소수점/천 단위 교환 (유럽식)
      case 3:
        // The colon is a placeholder so that the dot-to-comma and comma-to-dot swaps don't
        // overwrite each other.
        s = s.replace(".", ":").replace(",", ".").replace(":", ",");
        break;
      // 천 단위 공백
      case 2:
        s = s.replace(",", " ");
        break;
    }
    // Restores the locale read at entry, so other code sees the original default after the call.
    if ( mode > 0 ) Locale.setDefault(locale);
    return s;
  }

  /** 현재 선택된 통화의 배열 인덱스를 반환한다. */
  public static int getSelectedIndex()
  {
    // Position of the base currency in the last mode-1 list; it stays 0 until such a call finds
    // the base.
    return selectedIndex;
  }

  /** 해당 통화 금액을 USD 기준으로 역변환한다. */
  public static double convertToUsd(double amount, int index)
  {
    // Inverse of convertFromUsd: 13000 at rate 1300 gives 10. The fill passes in modes other than
    // 2 replace zero rates with 1, so positions from those lists never divide by zero here.
    if ( amount != 0 ) return amount / rates[0][index];
    return 0;
  }

  /** 통화 배열 인덱스를 심볼 문자열로 변환한다. (예: "$") */
  public static String getSymbol(int index)
  {
    return symbols[0][index];
  }

  /** 통화 표시 이름 배열을 반환한다. 비어 있는 항목이 있으면 null. */
  public static String[] getLabels()
  {
    // Returns the live row-0 array, not a copy, and shortens labels in place, so later calls see
    // the short forms. The scan returns null at the first empty entry, after any earlier entries
    // have already been shortened.
    for ( int i = 0; i < labels[0].length; i++ )
    // 긴 표시 이름을 짧게 바꾼다
    {
      if ( labels[0][i] == null ) return null;
      else if ( labels[0][i].equals("AED - United Arab Emirates Dirham") )
      {
        labels[0][i] = "AED - UAE Dirham";
        continue;
      }
      if ( labels[0][i].equals("BAM - Bosnia and Herzegovina convertible mark") )
        labels[0][i] = "BAM - Convertible mark";
    }
    return labels[0];
  }
}
