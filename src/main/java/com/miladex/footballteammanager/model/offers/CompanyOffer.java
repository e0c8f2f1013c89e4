/*
 * Models a broadcasting-rights or sponsorship deal offered to the manager's team by one of a fixed
 * set of companies. The constructor draws a random yearly payment from per-division payment
 * tables, scaled by offer type and the team's financial advisor level, and a random contract
 * length. Each advanceSeason call books the payment as team revenue and uses up one contract year.
 * The remaining getters supply the company logo, name and contract progress for display.
 */
package com.miladex.footballteammanager.model.offers;

import android.content.Context;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;

import java.io.Serializable;

public class CompanyOffer implements Serializable {

    /**
     * Company codes select only the logo and display name within this class.
     */
    public static final int COMPANY_ALJEZAR_BROADCASTING = 0;
    public static final int COMPANY_MILLARES_TV = 1;
    public static final int COMPANY_SALTO_NEWS = 2;
    public static final int COMPANY_AGUIKYA_BAHO = 3;
    public static final int COMPANY_CUESTA_LUHUERO_SPORTS = 4;
    public static final int COMPANY_CORRALIKYO_LANTON_GROUP = 5;
    public static final int COMPANY_ORTIZ_GROUP = 6;
    public static final int COMPANY_MILADEX = 7;
    public static final int COMPANY_CASTILLET = 8;
    public static final int COMPANY_CAVAS = 9;
    public static final int COMPANY_CUEVA_DONAS = 10;
    public static final int COMPANY_HINCHIDOR = 11;
    public static final int COMPANY_CAMINO_NACIMIENTO = 12;

    /**
     * Offer type picks the revenue label in advanceSeason and the payment formula in
     * generateRandomPayment.
     */
    public static final int OFFER_TYPE_BROADCASTING_RIGHTS = 0;
    public static final int OFFER_TYPE_SPONSOR = 1;
    private int type;
    private int company;
    /**
     * Yearly amount, fixed at construction after rounding through GameHelper.roundTo with 1.
     */
    private float payment;
    private int contractYears;
    /**
     * Starts equal to contractYears and drops by one on each advanceSeason.
     */
    private int remainingContractYears;

    //Payment tables
    private float[] broadcastingRightsFirstDivisionPaymentTable = {105, 98, 90, 80, 75, 70, 66, 63, 60, 56, 54, 52, 50, 48, 46, 45, 44, 43, 42, 41, 40, 39, 38, 37, 36, 35, 34, 33, 32, 31};
    /**
     * Both tables have 30 entries indexed by nextPosition, and sponsor payments are derived from
     * the same tables as broadcasting ones.
     */
    private float[] broadcastingRightsSecondDivisionPaymentTable = {20, 20, 20, 8f, 7.8f, 7.6f, 7.4f, 7.3f, 7.2f, 7.1f, 7, 6.8f, 6.6f, 6.4f, 6.2f, 6, 5.8f, 5.6f, 5.4f, 5.2f, 5, 4.8f, 4.7f, 4.6f, 4.5f, 4.4f, 4.3f, 4.2f, 4.1f, 4};

    /**
     * type must be assigned before generateRandomPayment runs, since the payment formula switches
     * on it; the tables, as field initializers, are already filled by then.
     */
    public CompanyOffer(int type, int company, int nextPosition) {
        this.type = type;
        this.company = company;
        payment = generateRandomPayment(nextPosition);
        // Contract length drawn from 1 to 3, with the bounds handled as GameHelper.nextIntInRange
        // treats them.
        contractYears = GameHelper.getInstance().nextIntInRange(1, 3);
        remainingContractYears = contractYears;
    }

    /**
     * Books one year of payment, with a revenue label taken from the app's string resources by
     * offer type, then counts the year off; a type matching neither constant adds no revenue but
     * still consumes a year.
     */
    public void advanceSeason(Context context) {
        switch (type) {
            case OFFER_TYPE_BROADCASTING_RIGHTS:
                Manager.getInstance().getTeam().addRevenue(" - ", context.getString(2131821083), payment);
                break;

            case OFFER_TYPE_SPONSOR:
                Manager.getInstance().getTeam().addRevenue(" - ", context.getString(2131821085), payment);
                break;
        }
        remainingContractYears--;
    }

    /**
     * Reads the base amount from the table for the team's current category (0 is first division,
     * anything else second), capping nextPosition at the last row so any index past 29 uses the
     * smallest amount.
     */
    public float generateRandomPayment(int nextPosition) {
        float payment2Gen = 0;
        float minPayment, maxPayment;

        // category 0 is the first division
        if (Manager.getInstance().getTeam().getCategory() == 0) {
            if (nextPosition >= broadcastingRightsFirstDivisionPaymentTable.length) {
                nextPosition = broadcastingRightsFirstDivisionPaymentTable.length - 1;
            }
        } else { //Second division
            if (nextPosition >= broadcastingRightsSecondDivisionPaymentTable.length) {
                nextPosition = broadcastingRightsSecondDivisionPaymentTable.length - 1;
            }
        }

        switch (type) {
            case OFFER_TYPE_BROADCASTING_RIGHTS:
                // Broadcasting rights: a draw within ±20% of the table value; e.g. first division,
                // row 0: 105 gives a range of 84 to 126.
                if (Manager.getInstance().getTeam().getCategory() == 0) {
                    minPayment = broadcastingRightsFirstDivisionPaymentTable[nextPosition] * 0.8f;
                    maxPayment = broadcastingRightsFirstDivisionPaymentTable[nextPosition] * 1.2f;
                    payment2Gen = GameHelper.getInstance().nextFloatInRange(minPayment, maxPayment);
                } else { //Second division
                    minPayment = broadcastingRightsSecondDivisionPaymentTable[nextPosition] * 0.8f;
                    maxPayment = broadcastingRightsSecondDivisionPaymentTable[nextPosition] * 1.2f;
                    payment2Gen = GameHelper.getInstance().nextFloatInRange(minPayment, maxPayment);
                }
                break;

            case OFFER_TYPE_SPONSOR:
                //The quarter part of broadcasting rights
                if (Manager.getInstance().getTeam().getCategory() == 0) {
                    // Sponsor: a quarter of the table value, then ±20%; e.g. first division, row
                    // 0: 105 × 0.25 = 26.25, drawn from 21 to 31.5.
                    payment2Gen = broadcastingRightsFirstDivisionPaymentTable[nextPosition] * 0.25f;
                    minPayment = payment2Gen * 0.8f;
                    maxPayment = payment2Gen * 1.2f;
                    payment2Gen = GameHelper.getInstance().nextFloatInRange(minPayment, maxPayment);
                } else { //Second division
                    payment2Gen = broadcastingRightsSecondDivisionPaymentTable[nextPosition] * 0.25f;
                    minPayment = payment2Gen * 0.8f;
                    maxPayment = payment2Gen * 1.2f;
                    payment2Gen = GameHelper.getInstance().nextFloatInRange(minPayment, maxPayment);
                }
                break;
        }

        // Each advisor level adds 8/3 percent: level 3 gives +8%, so 100 becomes 108; level 0
        // skips this and leaves the amount unchanged.
        if (Manager.getInstance().getTeam().getFinancialAdvisorLevel() > 0) {
            payment2Gen = payment2Gen + ((float) Manager.getInstance().getTeam().getFinancialAdvisorLevel() / 3) * 0.08f * payment2Gen;
        }

        payment2Gen = GameHelper.roundTo(payment2Gen, 1);
        return payment2Gen;
    }

    /**
     * Any code not listed falls back to the same logo as code 1.
     */
    public int getCompanyImageResource() {
        switch (company) {
            case COMPANY_ALJEZAR_BROADCASTING:
                return R.drawable.logo_companies_aljezar_broadcasting;
            case COMPANY_MILLARES_TV:
                return R.drawable.logo_companies_millares_tv;
            case COMPANY_AGUIKYA_BAHO:
                return R.drawable.logo_companies_aguikya_baho;
            case COMPANY_CUESTA_LUHUERO_SPORTS:
                return R.drawable.logo_companies_cuesta_luhuero_sports;
            case COMPANY_CORRALIKYO_LANTON_GROUP:
                return R.drawable.logo_companies_corralikyo_lanton_group;
            case COMPANY_CASTILLET:
                return R.drawable.logo_companies_castillet;
            case COMPANY_CAVAS:
                return R.drawable.logo_companies_cavas;
            case COMPANY_CAMINO_NACIMIENTO:
                return R.drawable.logo_companies_camino_nacimiento;
            case COMPANY_CUEVA_DONAS:
                return R.drawable.logo_companies_cueva_donas;
            case COMPANY_HINCHIDOR:
                return R.drawable.logo_companies_hinchidor;
            case COMPANY_ORTIZ_GROUP:
                return R.drawable.logo_companies_ortiz_group;
            case COMPANY_SALTO_NEWS:
                return R.drawable.logo_companies_salto_news;
            case COMPANY_MILADEX:
                return R.drawable.logo_companies_miladex;
            default:
                return R.drawable.logo_companies_millares_tv;
        }
    }

    /**
     * Codes not listed yield an empty name, unlike the logo lookup, which falls back to an
     * existing logo.
     */
    public String getCompanyName() {
        switch (company) {
            case COMPANY_ALJEZAR_BROADCASTING:
                return "Aljezar Broadcasting";
            case COMPANY_MILLARES_TV:
                return "Millares TV";
            case COMPANY_SALTO_NEWS:
                return "Salto News";
            case COMPANY_AGUIKYA_BAHO:
                return "Agüikya Baho";
            case COMPANY_CUESTA_LUHUERO_SPORTS:
                return "Cuesta L'Uhuero Sports";
            case COMPANY_CAMINO_NACIMIENTO:
                return "Camino Nacimiento";
            case COMPANY_CASTILLET:
                return "Castillet Limited";
            case COMPANY_CAVAS:
                return "Cavas Corporation";
            case COMPANY_CUEVA_DONAS:
                return "Cueva Donas";
            case COMPANY_HINCHIDOR:
                return "Hinchidor Soft";
            case COMPANY_MILADEX:
                return "Lumora Soft";
            case COMPANY_ORTIZ_GROUP:
                return "Harlow Group";
            case COMPANY_CORRALIKYO_LANTON_GROUP:
                return "Corralikyo L'Antón Group";
            default:
                return "";
        }
    }

    public int getContractYears() {
        return contractYears;
    }

    public float getPayment() {
        return payment;
    }

    public int getRemainingContractYears() {
        return remainingContractYears;
    }

    /**
     * Shows remaining over total years, e.g. 2 years left of 3 gives "2/3".
     */
    public String getYearsOfContractFormatted() {
        return remainingContractYears + "/" + contractYears;
    }
}
