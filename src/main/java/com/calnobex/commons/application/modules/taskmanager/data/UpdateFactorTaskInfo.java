/*
 * Task info for updating factors: one factor by name or a count of factors, and likewise one
 * entity by name or a count of entities, for a title factory to put into words. It is made only
 * through its builder, whose values the private constructor copies, so a built info doesn't change
 * when the builder is set again, and one builder can build several infos.
 */
package com.calnobex.commons.application.modules.taskmanager.data;

/** A data update: one factor by name or a number of factors, for one entity by name or a number of entities. */
public class UpdateFactorTaskInfo extends SimpleTaskInfo {
    private final String factorName;
    private final int factorsCount;
    private final String entityString;
    private final int entitiesCount;

    private UpdateFactorTaskInfo(UpdatePartnersTaskInfoBuilder builder) {
        super(builder.taskType);
        factorName = builder.factorName;
        factorsCount = builder.factorsCount;
        entityString = builder.entityString;
        entitiesCount = builder.entitiesCount;
    }

    public static UpdatePartnersTaskInfoBuilder builder(TaskType taskType) {
        return new UpdatePartnersTaskInfoBuilder(taskType);
    }

    public String getFactorName() {
        return factorName;
    }

    public int getFactorsCount() {
        return factorsCount;
    }

    public String getEntityString() {
        return entityString;
    }

    public int getEntitiesCount() {
        return entitiesCount;
    }

    public static class UpdatePartnersTaskInfoBuilder {
        private final TaskType taskType;
        private String factorName;
        /**
         * Counts default to 1 and names to null, so builder(type).build() describes one unnamed
         * factor for one unnamed entity.
         */
        private int factorsCount = 1;
        private String entityString;
        private int entitiesCount = 1;

        private UpdatePartnersTaskInfoBuilder(TaskType taskType) {
            this.taskType = taskType;
        }

        /**
         * Each setter returns the builder, so calls chain up to build().
         */
        public UpdatePartnersTaskInfoBuilder setFactorName(String factorName) {
            this.factorName = factorName;
            return this;
        }

        public UpdatePartnersTaskInfoBuilder setFactorsCount(int factorsCount) {
            this.factorsCount = factorsCount;
            return this;
        }

        public UpdatePartnersTaskInfoBuilder setEntityString(String entityString) {
            this.entityString = entityString;
            return this;
        }

        public UpdatePartnersTaskInfoBuilder setEntitiesCount(int entitiesCount) {
            this.entitiesCount = entitiesCount;
            return this;
        }

        public UpdateFactorTaskInfo build() {
            return new UpdateFactorTaskInfo(this);
        }
    }
}
