/*
 * Holds an account's login and password, with integer flags for being active and for sync, and a
 * priority that stays 900 unless the five-argument constructor sets it.
 */
package matrix.rparse.data.entities;

public class Account {
    /**
     * This two-argument form sets both isActive and syncEnable to 1.
     */
    public Account(String login, String password) {
        this.login = login;
        this.password = password;
        this.isActive = 1;
        this.syncEnable = 1;
    }

    public Account(String login, String password, int isActive, int syncEnable) {
        this.login = login;
        this.password = password;
        this.isActive = isActive;
        this.syncEnable = syncEnable;
    }

    public Account(String login , String password, int isActive, int priority, int syncEnable) {
        this.login = login;
        this.password = password;
        this.isActive = isActive;
        this.priority = priority;
        this.syncEnable = syncEnable;
    }

    public String login;

    public String password;

    public int isActive; // 1 - активный аккаунт

    public int priority = 900;

    public int syncEnable; // включена ли синхронизация
}
