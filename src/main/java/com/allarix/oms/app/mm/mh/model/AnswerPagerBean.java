/*
 * Holds a note and a list of choice questions; each Question carries its title q, option strings
 * in a, the int r_a, a remind string and the index of the option picked. chooseIndex is the only
 * field given a starting value; every other field stays null or zero until set.
 */
package com.allarix.oms.app.mm.mh.model;

import java.util.List;

/**
 * 答疑  答疑问卷实体
 */
public class AnswerPagerBean {
    private List<Question> choice_question; // 选择题
    private String note;

    public List<Question> getChoice_question() {
        return this.choice_question;
    }

    public String getNote() {
        return this.note;
    }

    public void setChoice_question(List<Question> choice_question) {
        this.choice_question = choice_question;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public class Question {
        private List<String> a; // 问题选择item
        /**
         * Starts at -1, below every valid list index, so a new question matches no option;
         * choosing the second option sets it to 1.
         */
        private int chooseIndex = -1; // 当前选择的题目 index

        public List<String> getA() {
            return a;
        }

        public int getChooseIndex() {
            return chooseIndex;
        }

        private String q; // 问题标题

        public String getQ() {
            return this.q;
        }

        /**
         * Stored as an int while the picked option lives in chooseIndex; nothing in this class
         * compares the two.
         */
        private int r_a; // 正确答案

        public int getR_a() {
            return this.r_a;
        }

        private String remind;

        public String getRemind() {
            return this.remind;
        }

        public void setA(List<String> a) {
            this.a = a;
        }

        public void setChooseIndex(int chooseIndex) {
            this.chooseIndex = chooseIndex;
        }

        public void setQ(String q) {
            this.q = q;
        }

        public void setR_a(int r_a) {
            this.r_a = r_a;
        }

        public void setRemind(String remind) {
            this.remind = remind;
        }
    }
}
