package ru.soltador.app.util.model.api.general;

import java.util.HashMap;
import java.util.List;

import ru.soltador.app.util.model.api.intro.Intro;
import ru.soltador.app.util.model.api.payment.PaymentSubject;

/**
 * The "general" payload loaded at start. dateTurboBlock is null unless new terms wait to be accepted.
 */
public class App {
    private Profile profile;
    private Intro intro;
    private List<Subject> subjects;
    private String dateTurboBlock;

    public Profile getProfile() {
        return profile;
    }

    public Intro getIntro() {
        return intro;
    }

    public List<Subject> getSubjects() {
        return subjects;
    }

    public String getDateTurboBlock() {
        return dateTurboBlock;
    }

    public static class Profile {
        private User user;
        // Purchases by subject id.
        private HashMap<Integer, PaymentSubject> subjects;

        public User getUser() {
            return user;
        }

        public HashMap<Integer, PaymentSubject> getSubjects() {
            return subjects;
        }
    }
}
