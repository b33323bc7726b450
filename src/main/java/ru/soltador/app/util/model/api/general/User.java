/*
 * Profile of the signed-in user as the API sends it. Only userType has a setter, so it is the one
 * field the app can change after loading.
 */
package ru.soltador.app.util.model.api.general;

public class User {
    private int id;
    private String username;
    private String email;
    private String gender;
    private String userType;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
