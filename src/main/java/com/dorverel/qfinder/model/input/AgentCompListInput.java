/*
 * Holds an agent_id along with paging values fromm and count, which stay 0 and 10 until a caller
 * sets them; the setters accept any value without checks.
 */
package com.dorverel.qfinder.model.input;

public class AgentCompListInput {
    private String agent_id;

    private int fromm=0;
    private int count=10;

    public String getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public int getFromm() {
        return fromm;
    }

    public void setFromm(int fromm) {
        this.fromm = fromm;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
